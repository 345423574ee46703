# Android build steps that Maven has no plugin for, run by pom.xml in generate-sources:
# 1. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar and libs/*.jar
#    go into target/classes (main) or target/test-classes (test), their res/ into target/aar-res;
# 2. rewrites those res/ copies so that Debian's aapt 1 (framework API 29) accepts them;
# 3. runs aapt over src/main/res and the AARs' res/: R.java for the app, for every AAR package and for
#    every package the included sources import R from, into target/src; the resource apk for Robolectric.
import os, re, shutil, subprocess, sys, zipfile, xml.etree.ElementTree as ET

TARGET = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def unpack(kind, classes_dir):
    packages, res_dirs = [], []
    folder = os.path.join(TARGET, 'aars', kind)
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if not name.endswith('.aar'):
            continue
        out = os.path.join(TARGET, 'aar-res', name[:-4])
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            if not os.path.isdir(out):
                for entry in aar.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        with zipfile.ZipFile(aar.open(entry)) as jar:
                            jar.extractall(classes_dir, [e for e in jar.namelist() if not e.startswith('META-INF/MANIFEST')])
                aar.extractall(out, [e for e in aar.namelist() if e.startswith('res/') or e == 'AndroidManifest.xml'])
                fix_res(os.path.join(out, 'res'))
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            packages.append(ET.parse(manifest).getroot().get('package'))
        if os.path.isdir(os.path.join(out, 'res')) and kind == 'main':
            res_dirs.append(os.path.join(out, 'res'))
    return packages, res_dirs


def fix_res(root):
    """Rewrites a copy of an AAR's res/ into what aapt 1 reads."""
    files = []
    for dp, dn, fn in os.walk(root):
        for d in list(dn):
            m = re.search(r'-v(\d+)', d)
            if m and int(m.group(1)) >= 30:
                shutil.rmtree(os.path.join(dp, d)); dn.remove(d)
        files += [os.path.join(dp, f) for f in fn if f.endswith('.xml')]
    macros = {}
    for p in files:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()

    def unmacro(v):
        for _ in range(10):
            if not v.startswith('@macro/'):
                break
            v = macros.get(v[7:], v)
        return v

    def dedupe(m):
        seen, out = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
            n = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if n not in seen:
                seen.add(n); out.append(a.group(0))
        return m.group(1) + '\n'.join(out) + m.group(3)

    for p in files:
        s = o = open(p, encoding='utf-8').read()
        s = re.sub(r'<id name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<macro [^>]*>.*?</macro>', '', s, flags=re.S)
        s = re.sub(r'@macro/[A-Za-z0-9_.]+', lambda m: unmacro(m.group(0)), s)
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
        s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        s = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', dedupe, s, flags=re.S)
        s = re.sub(r'<attr name="android:lStar"\s*/>', '', s)  # API 31; the R field is added after aapt
        if 'name="flow_horizontalSeparator"' in s and 'format="reference" name="flow_horizontalSeparator"' not in s:
            s = s.replace('<resources>', '<resources>\n<attr format="reference" name="flow_horizontalSeparator"/>'
                          '\n<attr format="reference" name="flow_verticalSeparator"/>', 1)
        if os.sep + 'layout' in p:
            s = s.replace('"@id/', '"@+id/')
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)


def imported_r_packages(src):
    found = set()
    for dp, _, fn in os.walk(src):
        for f in fn:
            if f.endswith(('.kt', '.java')) and f != 'R.java':
                text = open(os.path.join(dp, f), encoding='utf-8').read()
                found.update(re.findall(r'^import ([\w.]+)\.R\s*;?\s*$', text, re.M))
                found.update(re.findall(r'\b((?:[a-z]\w*\.)*[a-z]\w*)\.R\.[a-z]+\.', text))
                if re.search(r'(?<![\w.])R\.[a-z]+\.', text) and not re.search(r'^import [\w.]+\.R\b', text, re.M):
                    found.update(re.findall(r'^package ([\w.]+)', text, re.M))  # R of the file's own package
    return found - {'android'}


def main():
    main_packages, res_dirs = unpack('main', os.path.join(TARGET, 'classes'))
    unpack('test', os.path.join(TARGET, 'test-classes'))
    app_package = ET.parse('src/main/AndroidManifest.xml').getroot().get('package')
    extra = sorted((set(main_packages) | imported_r_packages(os.path.join(TARGET, 'src'))) - {app_package})
    gen = os.path.join(TARGET, 'r-gen')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen,
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-F', os.path.join(TARGET, 'resources.ap_'), '--extra-packages', ':'.join(extra)]
    stamp = os.path.join(gen, 'inputs')
    inputs = repr(cmd) + repr(sorted((os.path.join(dp, f), os.path.getmtime(os.path.join(dp, f)))
                                     for dp, _, fn in os.walk('src/main/res') for f in fn))
    inputs += repr(os.path.getmtime('src/main/AndroidManifest.xml'))
    if not os.path.exists(stamp) or open(stamp).read() != inputs:  # else resources unchanged since the last run
        subprocess.run(cmd, check=True)
        open(stamp, 'w').write(inputs)
    for pkg in [app_package] + extra:
        rel = os.path.join(*pkg.split('.'), 'R.java')
        text = open(os.path.join(gen, rel), encoding='utf-8').read()
        # androidx.core reads R.styleable.ColorStateListItem_android_lStar; no resource left sets it (see fix_res).
        text = re.sub(r'/\*\*.*?\*/', '', text, flags=re.S)  # aapt's javadoc only slows javac down
        text = re.sub(r'^( *)(public static final int ColorStateListItem_)(lStar = \d+;)$',
                      r'\1\2\3\n\1\2android_\3', text, flags=re.M)
        path = os.path.join(TARGET, 'src', rel)
        if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:  # unchanged R is not recompiled
            os.makedirs(os.path.dirname(path), exist_ok=True)
            open(path, 'w', encoding='utf-8').write(text)


if __name__ == '__main__':
    sys.exit(main())
