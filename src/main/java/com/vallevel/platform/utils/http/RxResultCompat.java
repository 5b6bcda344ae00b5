/*
 * Turns encrypted server replies into Rx streams. Each transformer takes a RequestParams from
 * upstream, decrypts its ciphertext with AESCipherUtil and parses the plain text into an
 * HttpResult envelope. From the envelope's state flag and numeric code it then either emits
 * something downstream or fails with a BaseException. The variants differ in which state and code
 * pairs they accept, whether they emit the raw decrypted string or a value built by a GsonUtil
 * parser, and whether a login reply also pushes its session into SessionManager. Any exception
 * thrown while decrypting or parsing inside a flatMap function reaches subscribers as onError
 * rather than escaping.
 */
package com.vallevel.platform.utils.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.RequestParams;
import com.vallevel.platform.utils.AESCipherUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.dorletec.repo.source.remote.SessionManager;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Holds only static factory methods, and each call returns a fresh transformer with no fields of
 * its own; the login variants write to the session held by SessionManager.
 */
public class RxResultCompat {
    public static String responseDecryptTag = "responseToDecrypt";

    public static void printlnResponseDecryptContent(String strBaseRes) {
        // No-op: decrypted responses are not printed.
    }

    /**
     * Emits the decrypted string itself, cast to T, when the envelope has state true and code 200
     * or 500, and fails otherwise. The cast is unchecked and erased, so T must be String or a
     * supertype; a mismatch only shows up as a ClassCastException where a consumer uses the item.
     */
    public static <T> ObservableTransformer<RequestParams, T> handleResult() {   //compose判断结果
        return new ObservableTransformer<RequestParams, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams> upstream) {

                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams requestParams) throws Exception {
                        // Decryption runs before any check, so a reply that fails to decrypt never
                        // reaches the code tests and ends the stream with the thrown exception.
                        String strBaseRes = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        // The envelope is parsed with the raw HttpResult type, and this method
                        // reads only its state, code, message and link URL from it.
                        HttpResult httpResult = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);
                        // Worked cases: state true with code 200 goes to the else branch and
                        // emits; state true with 500 passes the inner test and also emits; state
                        // false with 200, or state true with 404, falls through to the error.
                        if (!httpResult.isState() || httpResult.getCode() != 200) {
                            if (httpResult.isState() && httpResult.getCode() == 500)
                                return Observable.just((T) strBaseRes);
                            // The BaseException carries the server code and message, the request's
                            // log token and the envelope's link URL, in that order.
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        } else {
                            return Observable.just((T) strBaseRes);
                        }
                    }
                });
            }
        };
    }

    /**
     * Unlike handleResult, only the code is checked and the state flag is ignored. An envelope
     * with state false and code 200 still emits the decrypted string, while state true with code
     * 500 fails. The same unchecked String-to-T cast applies.
     */
    public static <T> ObservableTransformer<RequestParams, T> handleStateResult() {   //compose判断结果
        return new ObservableTransformer<RequestParams, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams> upstream) {

                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams requestParams) throws Exception {
                        String strBaseRes = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        HttpResult httpResult = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);
                        if (httpResult.getCode() == 200) {
                            return Observable.just((T) strBaseRes);
                        } else {
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }
                    }
                });
            }
        };
    }

    /**
     * Login variant: on success it also stores the reply's session and can convert the decrypted
     * text into clazz through GsonUtil.fromHttpParsing. Passing String.class returns the decrypted
     * text unchanged.
     */
    public static <T> ObservableTransformer<RequestParams<String>, T> handleLoginResult(Class<T> clazz) {   //compose判断结果
        return new ObservableTransformer<RequestParams<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams<String>> upstream) {

                // The inner function takes the raw RequestParams type, and its parameter named
                // httpResult is the request wrapper, not the parsed envelope.
                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams httpResult) throws Exception {
                        String strBaseRes = AESCipherUtil.decrypt(httpResult.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        HttpResult httpResultModel = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);
                        if (httpResultModel.isState() && httpResultModel.getCode() == 200) {
                            // The session is pushed to SessionManager only when it is non-empty,
                            // so a null or empty session leaves the stored one in place. Because
                            // this happens before the conversion, a later parse failure still
                            // leaves the new session stored.
                            if (!StringUtils.isEmpty(httpResult.getSession()))
                                SessionManager.Companion.get().updateSession(httpResult.getSession());

                            // Classes are compared by name, so String.class selects the raw-text
                            // path; a null clazz would throw here and surface as onError.
                            if (clazz.getName().equals(String.class.getName())) {
                                return Observable.just((T) strBaseRes);
                            } else {
                                // RxJava 2 rejects null items in Observable.just. If
                                // fromHttpParsing returns null, the just call throws, and the
                                // stream ends with a NullPointerException instead of a
                                // BaseException.
                                return Observable.just(GsonUtil.getInstance().fromHttpParsing(strBaseRes, clazz));
                            }
                        } else if (httpResultModel.isState() && httpResultModel.getCode() == 500) {
                            if (clazz.getName().equals(String.class.getName())) {
                                return Observable.just((T) strBaseRes);
                            } else {
                                // a 500 without data fails with the server's code and message
                                T data = GsonUtil.getInstance().fromHttpParsing(strBaseRes, clazz);
                                // Here a null parse is checked explicitly. For example, code 500
                                // with a payload that parses emits that object, while one that
                                // parses to null fails with a BaseException holding code 500 and
                                // the server message. No session is stored on this path.
                                return data != null ? Observable.just(data) : Observable.<T>error(new BaseException(httpResultModel.getCode(),
                                        httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl()));
                            }
                        } else {
                            // Any other pair, including state false with code 200, fails without
                            // touching the session.
                            BaseException baseException = new BaseException(httpResultModel.getCode(), httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl());
                            return Observable.error(baseException);
                        }
                    }

                });
            }
        };
    }

    /**
     * Phone login accepts codes 200, 500 and 801, each only with state true, and treats them
     * alike. It stores a non-empty session, then emits either the decrypted text for String.class
     * or the fromHttpParsing result. The stream raises no error for 500 or 801, so telling them
     * apart is left to the emitted value.
     */
    public static <T> ObservableTransformer<RequestParams<String>, T> handlePhoneLoginResult(Class<T> clazz) {   //compose判断结果
        return new ObservableTransformer<RequestParams<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams<String>> upstream) {

                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams httpResult) throws Exception {
                        String strBaseRes = AESCipherUtil.decrypt(httpResult.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        HttpResult httpResultModel = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);
                        if (httpResultModel.isState() && httpResultModel.getCode() == 200) {
                            if (!StringUtils.isEmpty(httpResult.getSession()))
                                SessionManager.Companion.get().updateSession(httpResult.getSession());

                            if (clazz.getName().equals(String.class.getName())) {
                                return Observable.just((T) strBaseRes);
                            } else {
                                return Observable.just(GsonUtil.getInstance().fromHttpParsing(strBaseRes, clazz));
                            }
                        } else if (httpResultModel.isState() && httpResultModel.getCode() == 500) {
                            // Unlike the 500 branch in handleLoginResult, this one stores the
                            // session and has no null check. A null parse result therefore ends
                            // the stream with the NullPointerException from Observable.just.
                            if (!StringUtils.isEmpty(httpResult.getSession()))
                                SessionManager.Companion.get().updateSession(httpResult.getSession());

                            if (clazz.getName().equals(String.class.getName())) {
                                return Observable.just((T) strBaseRes);
                            } else {
                                return Observable.just(GsonUtil.getInstance().fromHttpParsing(strBaseRes, clazz));
                            }
                        } else if (httpResultModel.isState() && httpResultModel.getCode() == 801) {
                            // Code 801 follows exactly the same steps as 200 and 500.
                            if (!StringUtils.isEmpty(httpResult.getSession()))
                                SessionManager.Companion.get().updateSession(httpResult.getSession());

                            if (clazz.getName().equals(String.class.getName())) {
                                return Observable.just((T) strBaseRes);
                            } else {
                                return Observable.just(GsonUtil.getInstance().fromHttpParsing(strBaseRes, clazz));
                            }
                        } else {
                            // Any other code, or any reply with state false, fails with the
                            // envelope fields and leaves the session unchanged.
                            BaseException baseException = new BaseException(httpResultModel.getCode(), httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl());
                            return Observable.error(baseException);
                        }
                    }

                });
            }
        };
    }

    /**
     * Converts the payload to clazz through fromHttpParsing, even when clazz is String, and
     * accepts state true with code 200, 500 or 801. Nothing here touches the session.
     */
    public static <T> ObservableTransformer<RequestParams<String>, T> handleBaseResult(Class<T> clazz) {   //compose判断结果
        return new ObservableTransformer<RequestParams<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams<String>> upstream) {

                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams httpResult) throws Exception {

                        String strBaseRes = AESCipherUtil.decrypt(httpResult.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        HttpResult httpResultModel = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);
                        // Only the 200 branch reports an empty body or a null parse result as a
                        // BaseException with a fixed message. The 500 and 801 branches report a
                        // null parse result as a BaseException carrying the envelope fields.
                        if (httpResultModel.isState() && httpResultModel.getCode() == 200) {
                            if (TextUtils.isEmpty(strBaseRes)) {
                                return Observable.error(new BaseException("返回数据为空"));
                            } else {
                                // Example: a code 200 reply whose payload fromHttpParsing cannot
                                // map returns null, and the stream fails with the fixed
                                // parse-error message and no server code.
                                T result = GsonUtil.getInstance().fromHttpParsing(strBaseRes, clazz);
                                if (result != null) {
                                    return Observable.just(result);
                                } else {
                                    return Observable.error(new BaseException("解析数据错误"));
                                }
                            }
                        } else if (httpResultModel.isState() && httpResultModel.getCode() == 500) {
                            // For 500 and 801 a parsed payload is emitted as a success, so the
                            // stream itself gives a subscriber no sign that the code was not 200.
                            T result = GsonUtil.getInstance().fromHttpParsing(strBaseRes, clazz);
                            if (result != null) return Observable.just(result);
                            return Observable.error(new BaseException(httpResultModel.getCode(), httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl()));
                        } else if (httpResultModel.isState() && httpResultModel.getCode() == 801) {
                            T result = GsonUtil.getInstance().fromHttpParsing(strBaseRes, clazz);
                            if (result != null) return Observable.just(result);
                            return Observable.error(new BaseException(httpResultModel.getCode(), httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl()));
                        } else {
                            // State false, or any code other than the three accepted ones, fails
                            // with the envelope fields.
                            BaseException baseException = new BaseException(httpResultModel.getCode(), httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl());
                            return Observable.error(baseException);
                        }
                    }

                });
            }
        };
    }

    /**
     * List variant that accepts only state true with code 200; the list comes from
     * GsonUtil.fromObjListParsing. A null list from that call makes Observable.just throw, which
     * ends the stream with a NullPointerException rather than a BaseException.
     */
    public static <T> ObservableTransformer<RequestParams<String>, List<T>> handleObjListResult(Class<T> clazz) {   //compose判断结果
        return new ObservableTransformer<RequestParams<String>, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<RequestParams<String>> upstream) {

                return upstream.flatMap(new Function<RequestParams, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(RequestParams httpResult) throws Exception {

                        String strBaseRes = AESCipherUtil.decrypt(httpResult.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        HttpResult httpResultModel = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);
                        if (httpResultModel.isState() && httpResultModel.getCode() == 200) {
                            return Observable.just(GsonUtil.getInstance().fromObjListParsing(strBaseRes, clazz));
                        } else {
                            BaseException baseException = new BaseException(httpResultModel.getCode(), httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl());
                            return Observable.error(baseException);
                        }
                    }

                });
            }
        };
    }

    /**
     * Same acceptance rule as handleObjListResult; the only difference is that fromListParsing
     * builds the list instead of fromObjListParsing.
     */
    public static <T> ObservableTransformer<RequestParams<String>, List<T>> handleBaseListResult(Class<T> clazz) {   //compose判断结果
        return new ObservableTransformer<RequestParams<String>, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<RequestParams<String>> upstream) {

                return upstream.flatMap(new Function<RequestParams, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(RequestParams httpResult) throws Exception {

                        String strBaseRes = AESCipherUtil.decrypt(httpResult.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        HttpResult httpResultModel = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);
                        if (httpResultModel.isState() && httpResultModel.getCode() == 200) {
                            // Same null rule as above: a null ret makes just throw, and the stream
                            // ends with a NullPointerException.
                            List<T> ret = GsonUtil.getInstance().fromListParsing(strBaseRes, clazz);
                            return Observable.just(ret);
                        } else {
                            BaseException baseException = new BaseException(httpResultModel.getCode(), httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl());
                            return Observable.error(baseException);
                        }
                    }

                });
            }
        };
    }

    /**
     * Emits an HttpResult with a typed list payload, built by fromhttpResultListParsing, rather
     * than the bare list. Subscribers get the envelope type back, which is what lets a 701 or 702
     * reply travel down the success path.
     */
    public static <T> ObservableTransformer<RequestParams<String>, HttpResult<List<T>>> handleHttpResultList(Class<T> clazz) {   //compose判断结果
        return new ObservableTransformer<RequestParams<String>, HttpResult<List<T>>>() {
            @Override
            public ObservableSource<HttpResult<List<T>>> apply(Observable<RequestParams<String>> upstream) {

                return upstream.flatMap(new Function<RequestParams, ObservableSource<HttpResult<List<T>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<T>>> apply(RequestParams httpResult) throws Exception {

                        String strBaseRes = AESCipherUtil.decrypt(httpResult.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        HttpResult httpResultModel = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);

                        // The state check binds only to code 200, so 701 and 702 pass whatever the
                        // state flag is. For example, state false with 701 emits, while state
                        // false with 200 fails.
                        if ((httpResultModel.isState() && httpResultModel.getCode() == 200)
                                || httpResultModel.getCode() == 701
                                || httpResultModel.getCode() == 702) {
                            // All three accepted codes go through the same parser, so a 701 or 702
                            // reply is converted exactly like a 200 reply.
                            return Observable.just(GsonUtil.getInstance().fromhttpResultListParsing(strBaseRes, clazz));
                        } else {
                            BaseException baseException = new BaseException(httpResultModel.getCode(), httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl());
                            return Observable.error(baseException);
                        }
                    }

                });
            }
        };
    }

    /**
     * Single-payload counterpart of handleHttpResultList. State true with code 200 or 801 emits
     * the HttpResult built by fromHttpResultParsing, and anything else fails.
     */
    public static <T> ObservableTransformer<RequestParams<String>, HttpResult<T>> handleHttpResult(Class<T> clazz) {   //compose判断结果
        return new ObservableTransformer<RequestParams<String>, HttpResult<T>>() {
            @Override
            public ObservableSource<HttpResult<T>> apply(Observable<RequestParams<String>> upstream) {

                return upstream.flatMap(new Function<RequestParams, ObservableSource<HttpResult<T>>>() {
                    @Override
                    public ObservableSource<HttpResult<T>> apply(RequestParams httpResult) throws Exception {
                        String strBaseRes = AESCipherUtil.decrypt(httpResult.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        HttpResult httpResultModel = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);

                        if (httpResultModel.isState() && httpResultModel.getCode() == 200) {
                            HttpResult<T> result = GsonUtil.getInstance().fromHttpResultParsing(strBaseRes, clazz);
                            return Observable.just(result);
                        } else if (httpResultModel.isState() && httpResultModel.getCode() == 801) {

                            // Code 801 is parsed exactly as 200 is, so telling the two apart is
                            // left to the emitted HttpResult.
                            return Observable.just(GsonUtil.getInstance().fromHttpResultParsing(strBaseRes, clazz));
                        } else {
                            BaseException baseException = new BaseException(httpResultModel.getCode(), httpResultModel.getMessage(), httpResult.getLog_token(), httpResultModel.getLinkUrl());
                            return Observable.error(baseException);
                        }
                    }

                });
            }
        };
    }

    /**
     * Flowable form of handleResult with the same rule: state true with code 200 or 500 emits the
     * decrypted string cast to T, and every other pair fails with a BaseException.
     */
    public static <T> FlowableTransformer<RequestParams, T> handleFlowableResults() {   //判断结果
        return new FlowableTransformer<RequestParams, T>() {
            @Override
            public Publisher<T> apply(Flowable<RequestParams> upstream) {
                return upstream.flatMap(new Function<RequestParams, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(RequestParams requestParams) throws Exception {
                        String strBaseRes = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        HttpResult httpResult = GsonUtil.getInstance().fromJson(strBaseRes, HttpResult.class);
                        if (!httpResult.isState() || httpResult.getCode() != 200) {
                            if (httpResult.isState() && httpResult.getCode() == 500)
                                return Flowable.just((T) strBaseRes).onBackpressureDrop();

                            return Flowable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        } else {
                            // Each inner Flowable holds one item. With onBackpressureDrop, that
                            // item is dropped rather than held back if the inner subscriber has
                            // not yet requested it.
                            return Flowable.just((T) strBaseRes).onBackpressureDrop();
                        }
                    }
                });
            }
        };
    }

    /**
     * Performs no envelope check. Every reply that decrypts emits its plain text cast to T,
     * whatever code it carries, so error handling is left to the subscriber.
     */
    public static <T> ObservableTransformer<RequestParams, T> handleCodeResult() {   //compose判断结果
        return new ObservableTransformer<RequestParams, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams> upstream) {

                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams requestParams) throws Exception {
                        String strBaseRes = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());
                        printlnResponseDecryptContent(strBaseRes);
                        // The stream reaches onError only if reading or decrypting the ciphertext
                        // throws.
                        return Observable.just((T) strBaseRes);
                    }
                });
            }
        };
    }

}
