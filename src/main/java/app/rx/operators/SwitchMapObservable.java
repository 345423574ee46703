/*
 * Maps each upstream item to an inner ObservableSource and relays only the items of the source
 * mapped most recently, disposing the previous inner as soon as a new upstream item arrives. The
 * main observer numbers upstream items with currentIndex and keeps the one live inner in an
 * AtomicReference. Each inner compares its own index with currentIndex and drops signals that
 * arrive after it was replaced. Inners buffer items in a queue and call drain, which the main
 * observer's AtomicInteger counter serializes so only one thread emits downstream at a time.
 * Errors collect in an AtomicThrowable and either end the stream at once or, with delayErrors,
 * wait until upstream and the current inner have both finished.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.functions.Function;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;

public final class SwitchMapObservable<T, R> extends AbstractObservableWithUpstream<T, R> {
    final Function<? super T, ? extends ObservableSource<? extends R>> mapper;
    final boolean delayErrors;
    /**
     * Used only as the prefetch size handed to each inner, which sizes that inner's queue; only
     * one inner is held at a time.
     */
    final int maxConcurrency;

    public SwitchMapObservable(ObservableSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper, int maxConcurrency, boolean delayErrors) {
        super(source);
        this.mapper = mapper;
        this.maxConcurrency = maxConcurrency;
        this.delayErrors = delayErrors;
    }


    @Override
    public void subscribeActual(Observer<? super R> observer) {

        // When the source is a scalar callable, the library helper applies the mapper to its
        // single value, or completes at once if it has none, and subscribes the observer directly,
        // so no main observer is created.
        if (ObservableScalarXMap.tryScalarXMapSubscribe(source, observer, mapper)) {
            return;
        }

        source.subscribe(new FlatMapMainObserver<>(observer, mapper, maxConcurrency, delayErrors));

    }


    /**
     * Subscribes to one mapped source for the main observer; as an AtomicReference it is its own
     * Disposable slot, so disposing it cancels that subscription.
     */
    static final class FlatMapInner<T, R> extends AtomicReference<Disposable> implements Observer<R> {

        final FlatMapMainObserver<T, R> parent;

        final int prefetch;

        /**
         * Sequence number given when this inner was created; its signals are acted on only while
         * it equals parent.currentIndex.
         */
        final long index;

        volatile boolean done;

        /**
         * Written once in onSubscribe, possibly on another thread than drain, hence volatile;
         * drain skips the inner while it is still null.
         */
        volatile SimpleQueue<R> queue;

        FlatMapInner(FlatMapMainObserver<T, R> parent, long index, int prefetch) {
            this.parent = parent;
            this.index = index;
            this.prefetch = prefetch;
        }

        @Override
        public void onComplete() {
            // A replaced inner that completes late is ignored, since the drain loop no longer
            // looks at it.
            if (index == parent.currentIndex) {
                done = true;
                parent.drain();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {

            // If a Disposable was already set, setOnce refuses the new one and no queue is created
            // here.
            if (DisposableHelper.setOnce(this, d)) {

                if (d instanceof QueueDisposable) {

                    @SuppressWarnings("unchecked") QueueDisposable<R> q = (QueueDisposable<R>) d;

                    // ask the source for a fused queue; 1 means it is already complete, 2 means items arrive later
                    int m = q.requestFusion(7);
                    if (m == 1) {
                        queue = q;
                        // Setting done before drain lets the drain loop detach this inner as soon
                        // as poll returns null.
                        done = true;
                        parent.drain();
                        return;
                    }
                    if (m == 2) {
                        // In async mode the source calls onNext to announce data and drain polls
                        // this shared queue.
                        queue = q;
                        return;
                    }
                }
                // Without fusion, items pushed through onNext are buffered in an unbounded
                // single-producer single-consumer queue whose chunk size is the prefetch value.
                queue = new io.reactivex.internal.queue.SpscLinkedArrayQueue<>(prefetch);
            }

        }

        @Override
        public void onNext(R t) {
            if (index == parent.currentIndex) {
                // A null value is not queued, yet drain still runs; in async fusion this is how a
                // queue-backed source announces items ready to poll.
                if (t != null) {
                    queue.offer(t);
                }
                parent.drain();
            }

        }

        @Override
        public void onError(Throwable e) {
            // Forwarded whatever the index; innerError decides whether this inner is still
            // current.
            parent.innerError(this, e);
        }

        public void dispose() {
            DisposableHelper.dispose(this);
        }

    }


    static final class FlatMapMainObserver<T, R> extends AtomicInteger implements Observer<T>, Disposable {

        final Observer<? super R> downstream;

        final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

        final int maxConcurrency;

        final boolean delayErrors;

        volatile boolean done;

        final AtomicThrowable errors;

        volatile boolean cancelled;

        /**
         * Set once in onSubscribe; onNext, dispose and the error paths dispose it to stop
         * upstream.
         */
        Disposable upstream;

        /**
         * Raised on each upstream item before the new inner exists, so any inner holding an older
         * index ignores its own items and completion.
         */
        volatile long currentIndex;

        final AtomicReference<FlatMapInner<T, R>> inners = new AtomicReference<>();

        /**
         * Stored in inners once the main observer is cancelled or fails without delayErrors, so
         * onNext can never install an inner after it. It is shared by all instances and only
         * compared by identity.
         */
        static final FlatMapInner<Object, Object> INNER_CANCELLED;

        static {
            INNER_CANCELLED = new FlatMapInner<>(null, -1, 1);
            INNER_CANCELLED.dispose();
        }

        FlatMapMainObserver(Observer<? super R> observer, Function<? super T, ? extends ObservableSource<? extends R>> mapper,
                            int maxConcurrency, boolean delayErrors) {
            this.downstream = observer;
            this.mapper = mapper;
            this.maxConcurrency = maxConcurrency;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
        }

        @Override
        public void onError(Throwable e) {
            // After termination, or when the error container was already terminated, the error
            // goes to the global RxJava handler instead of downstream.
            if (done || !errors.addThrowable(e)) {
                RxJavaPlugins.onError(e);
                return;
            }
            // Without delayErrors the current inner is disposed and replaced by the sentinel right
            // away.
            if (!delayErrors) {
                disposeInners();
            }
            done = true;
            drain();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            drain();
        }

        @Override
        public void onSubscribe(Disposable d) {

            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                // Downstream gets this main observer as its Disposable, so its dispose cancels
                // both upstream and the current inner.
                downstream.onSubscribe(this);

            }

        }

        @Override
        public void onNext(T t) {

            // Only the upstream thread writes currentIndex, so a plain read then write suffices;
            // publishing the new index first makes the old inner drop whatever it emits from now
            // on.
            long idx = currentIndex + 1;
            currentIndex = idx;

            FlatMapInner<T, R> inner = inners.get();
            // The previous inner is disposed even if the mapper then throws; if it is the
            // sentinel, dispose does nothing further.
            if (inner != null) {
                inner.dispose();
            }

            ObservableSource<? extends R> pub;

            try {
                pub = ObjectHelper.requireNonNull(mapper.apply(t), "The ObservableSource returned is null");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                // Clears the slot only if it still holds the disposed inner, so with delayErrors
                // drain sees no inner and can finish once onError sets done.
                if (inner != INNER_CANCELLED) {
                    inners.compareAndSet(inner, null);
                }
                onError(ex);
                return;
            }

            // The inner is installed before it is subscribed, so its first signals already find
            // their index and slot current.
            FlatMapInner<T, R> nextInner = new FlatMapInner<>(this, idx, maxConcurrency);

            // The CAS is retried because disposeInners may swap in the sentinel concurrently; once
            // the sentinel is seen, the new source is never subscribed.
            for (; ; ) {
                inner = inners.get();
                if (inner == INNER_CANCELLED) {
                    break;
                }
                if (inners.compareAndSet(inner, nextInner)) {
                    pub.subscribe(nextInner);
                    break;
                }
            }

        }


        @Override
        public void dispose() {
            // The cancelled flag makes dispose idempotent and stops a running drain loop at its
            // next check.
            if (!cancelled) {
                cancelled = true;
                upstream.dispose();
                disposeInners();
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        @SuppressWarnings("unchecked")
        void disposeInners() {
            FlatMapInner<T, R> current;
            // getAndSet publishes the sentinel so no later onNext can install an inner; the first
            // read only skips the write when already cancelled.
            if (((current = inners.get())) != INNER_CANCELLED) {
                current = inners.getAndSet((FlatMapInner<T, R>) INNER_CANCELLED);
                if (current != INNER_CANCELLED && current != null) {
                    current.dispose();
                }
            }
        }

        void drain() {
            // Work-in-progress counter: the caller that moves it from 0 becomes the single
            // emitter, while other callers only raise the count so that loop runs again.
            if (getAndIncrement() != 0) {
                return;
            }

            Observer<? super R> actual = downstream;
            AtomicReference<FlatMapInner<T, R>> inners = this.inners;
            boolean delayErrors = this.delayErrors;

            // Counts the drain requests this pass covers. Example: two requests during a pass
            // raise the counter to 3, addAndGet(-1) returns 2 and the loop repeats, then
            // addAndGet(-2) returns 0 and the loop exits.
            int missed = 1;

            for (; ; ) {

                if (cancelled) {
                    return;
                }

                if (done) {
                    boolean empty = inners.get() == null;
                    // With delayErrors the collected error, a composite if several were added, is
                    // emitted only once no inner remains.
                    if (delayErrors) {
                        if (empty) {
                            Throwable ex = errors.get();
                            if (ex != null) {
                                actual.onError(ex);
                            } else {
                                actual.onComplete();
                            }
                            return;
                        }
                    } else {
                        // Without delayErrors a stored error wins over pending inner items;
                        // terminate takes it and marks the container so later addThrowable calls
                        // return false.
                        if (errors.get() != null) {
                            actual.onError(errors.terminate());
                            return;
                        }

                        if (empty) {
                            actual.onComplete();
                            return;
                        }
                    }
                }

                FlatMapInner<T, R> inner = inners.get();
                SimpleQueue<R> q;
                if (inner != null) {

                    q = inner.queue;
                    // The queue stays null until the inner's onSubscribe has run, so there is
                    // nothing to emit yet.
                    if (q != null) {

                        // A finished inner with an empty queue is detached by CAS, which fails
                        // harmlessly if onNext already installed a newer one; the loop then
                        // restarts to check for completion.
                        if (inner.done) {
                            boolean sourceEmpty = q.isEmpty();

                            if (delayErrors) {
                                if (sourceEmpty) {
                                    inners.compareAndSet(inner, null);
                                    continue;
                                }
                            } else {
                                if (errors.get() != null) {
                                    actual.onError(errors.terminate());
                                    return;
                                }
                                if (sourceEmpty) {
                                    inners.compareAndSet(inner, null);
                                    continue;
                                }
                            }
                        }

                        boolean continueOuter = false;

                        for (; ; ) {
                            if (cancelled) {
                                return;
                            }

                            // A new upstream item replaced this inner mid-emission, so the outer
                            // loop restarts with the new one instead of draining stale items.
                            if (inner != inners.get()) {
                                continueOuter = true;
                                break;
                            }

                            if (!delayErrors && errors.get() != null) {
                                actual.onError(errors.terminate());
                                return;
                            }

                            // done is read before polling: if it was true and poll then returns
                            // null, no item can still be pending, whereas reading it afterwards
                            // could miss an item offered just before completion.
                            boolean innerDone = inner.done;

                            R v;

                            try {
                                v = q.poll();
                            } catch (Throwable ex) {
                                // A failing poll is recorded; without delayErrors everything is
                                // stopped and done is set so the next pass reports the error,
                                // otherwise only this inner is dropped.
                                Exceptions.throwIfFatal(ex);
                                errors.addThrowable(ex);
                                inners.compareAndSet(inner, null);
                                if (!delayErrors) {
                                    disposeInners();
                                    upstream.dispose();
                                    done = true;
                                } else {
                                    inner.dispose();
                                }
                                continueOuter = true;
                                break;
                            }

                            boolean empty = v == null;

                            if (innerDone && empty) {
                                inners.compareAndSet(inner, null);
                                continueOuter = true;
                                break;
                            }
                            // An empty but unfinished queue ends this pass; the inner's next
                            // onNext or onComplete starts another drain.
                            if (empty) {
                                break;
                            }

                            actual.onNext(v);
                        }

                        if (continueOuter) {
                            continue;
                        }

                    }
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        void innerError(FlatMapInner<T, R> inner, Throwable ex) {
            // Only the current inner may fail the stream; an error from a replaced inner goes to
            // the global handler.
            if (inner.index == currentIndex) {
                if (errors.addThrowable(ex)) {
                    if (!delayErrors) {
                        upstream.dispose();
                        done = true;
                    }
                    // Marking the inner done lets drain detach it once its queue is empty, so with
                    // delayErrors the stream can still complete after upstream ends.
                    inner.done = true;
                    drain();
                } else {
                    // addThrowable fails once the container has been terminated, so this error
                    // cannot reach downstream.
                    RxJavaPlugins.onError(ex);
                }
            } else {
                RxJavaPlugins.onError(ex);
            }
        }
    }

}
