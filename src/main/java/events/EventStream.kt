package events

/**
 * The obfuscated `xl.EventStream` is RxJava 2's Observable (../shared/notes/obfuscated-map.md);
 * the tree keeps the readable name, so it stands for that class.
 */
typealias EventStream<T> = io.reactivex.Observable<T>
