package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.BiFunction;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Java接口（ImApiService、JavaApiService、SystemMessageApi）的返回类型：一次网络请求的结果流。
 * 由CallAdapterFactory把Retrofit的Call变成它（订阅时才执行请求）；可指定执行与回调的线程，
 * 也可把两个请求的结果合并（zip）。
 */
public class ApiObservable<T> {

    private final Observable<T> source;

    /** 供子类使用（其结果流由子类自己提供） */
    protected ApiObservable() {
        this.source = null;
    }

    private ApiObservable(Observable<T> source) {
        this.source = source;
    }

    public static <T> ApiObservable<T> from(Observable<T> source) {
        return new ApiObservable<>(source);
    }

    /** 内部的RxJava结果流 */
    public Observable<T> toObservable() {
        return source;
    }

    /** 两个请求都有结果后，用zipper合并成一个结果 */
    public static <A, B, R> ApiObservable<R> zip(ApiObservable<A> a, ApiObservable<B> b, BiFunction<? super A, ? super B, ? extends R> zipper) {
        return from(Observable.zip(a.source, b.source, zipper));
    }

    /** 在scheduler上执行请求 */
    public ApiObservable<T> subscribeOn(Scheduler scheduler) {
        return from(source.subscribeOn(scheduler));
    }

    /** 在scheduler上回调结果 */
    public ApiObservable<T> observeOn(Scheduler scheduler) {
        return from(source.observeOn(scheduler));
    }

    /** 订阅：执行请求，结果交给observer */
    public void subscribe(final Observer2<? super T> observer) {
        source.subscribe(new io.reactivex.Observer<T>() {
            @Override
            public void onSubscribe(final io.reactivex.disposables.Disposable d) {
                observer.onSubscribe(new Disposable() {
                    @Override
                    public void dispose() {
                        d.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    /** 主线程的调度器 */
    static Scheduler mainThread() {
        Handler main = new Handler(Looper.getMainLooper());
        return io.reactivex.schedulers.Schedulers.from(main::post);
    }

    /**
     * 给Retrofit用的CallAdapter工厂：接口方法返回ApiObservable&lt;X&gt;时，请求的应答体X成为结果，
     * HTTP失败成为错误。
     */
    public static class CallAdapterFactory extends CallAdapter.Factory {
        public static CallAdapterFactory create() {
            return new CallAdapterFactory();
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != ApiObservable.class) return null;
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("ApiObservable需要泛型参数，如ApiObservable<Foo>");
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ApiObservable<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public ApiObservable<Object> adapt(Call<Object> call) {
                    return from(Observable.fromCallable(() -> {
                        Response<Object> r = call.clone().execute();
                        if (!r.isSuccessful() || r.body() == null) {
                            throw new java.io.IOException("HTTP " + r.code() + " " + r.message());
                        }
                        return r.body();
                    }));
                }
            };
        }
    }
}
