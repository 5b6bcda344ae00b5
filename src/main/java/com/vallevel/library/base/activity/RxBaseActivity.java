package com.vallevel.library.base.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * An androidx activity that publishes its lifecycle, so requests can end with it
 * ({@link #bindToLifecycle()}, {@link #bindUntilEvent}). Back (the key or the toolbar) goes through
 * {@link #onBackPressedSupport()}, which screens override to confirm or redirect.
 */
public abstract class RxBaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /** The back key: handled by {@link #onBackPressedSupport()}. */
    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * What back does: pops the fragments this screen put on its back stack, else closes the screen.
     * Screens override it (calling super to keep that behaviour).
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    /**
     * Puts the screen's root fragment into the container, unless the container already holds one
     * (the activity was recreated and its fragments restored).
     */
    public void loadRootFragment(int containerId, @NonNull Fragment fragment) {
        if (getSupportFragmentManager().findFragmentById(containerId) == null) {
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        }
    }
}
