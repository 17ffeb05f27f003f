/*
 * Provides a reusable transformer that moves a request's work off the main thread and delivers its
 * results back on it; callers apply it with compose before subscribing.
 */
package com.brarelor.guoyunhuidata.netUtil;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Runs the request on the io scheduler and delivers the answer on the main thread.
     */
    public static <T> ObservableTransformer<T, T> compose(final Context context) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // subscribeOn keeps the network call off the main thread; observeOn lets observer
                // callbacks update views, which Android allows only on the main thread.
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
