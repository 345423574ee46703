// Stands in for RxBinding's viewpager2 module (com.jakewharton.rxbinding3:rxbinding-viewpager2, not
// served): the pages a ViewPager2 selects, starting with the current one.
@file:JvmName("RxViewPager2")
package com.jakewharton.rxbinding3.viewpager2

import androidx.viewpager2.widget.ViewPager2
import com.jakewharton.rxbinding3.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

fun ViewPager2.pageSelections(): InitialValueObservable<Int> = object : InitialValueObservable<Int>() {
    override val initialValue get() = currentItem

    override fun subscribeListener(observer: Observer<in Int>) {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = observer.onNext(position)
        }
        observer.onSubscribe(object : MainThreadDisposable() {
            override fun onDispose() = unregisterOnPageChangeCallback(callback)
        })
        registerOnPageChangeCallback(callback)
    }
}
