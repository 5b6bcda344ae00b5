package com.zentetro.common.utils;

import com.zentetro.common.base.ApiException;
import com.zentetro.common.base.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxUtils {

    /**
     * Request on the io threads, result on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps the envelope: code 0 emits result, any other code fails with an ApiException that
     * carries the code and the server's message. A success without result completes without an
     * item (RxJava streams carry no null).
     */
    public static <T> FlowableTransformer<BaseResponse<T>, T> handleResult() {
        return new FlowableTransformer<BaseResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseResponse<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(BaseResponse<T> response) {
                        if (response.isSuccess()) {
                            T result = response.getResult();
                            return result == null ? Flowable.<T>empty() : Flowable.just(result);
                        }
                        return Flowable.error(new ApiException(response.getCode(), response.getMessage()));
                    }
                });
            }
        };
    }
}
