// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no Maven registry here serves.
// Only the members the app calls: RxPermissions(FragmentActivity) and request(String...), which
// emits once whether all the permissions are granted, asking the user for those not yet granted
// through a headless fragment of the activity.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Here the permission dialog is asked for as soon as request is called, unlike RxPermissions,
     * which waits until the returned Observable is subscribed.
     */
    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Here an empty list of permissions also gives true, where RxPermissions throws
        // IllegalArgumentException.
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        RequestFragment fragment = requestFragment();
        return fragment.request(missing.toArray(new String[0]));
    }

    private RequestFragment requestFragment() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof RequestFragment) {
            return (RequestFragment) fragment;
        }
        RequestFragment requestFragment = new RequestFragment();
        fragmentManager.beginTransaction().add(requestFragment, TAG).commitNow();
        return requestFragment;
    }

    /**
     * Asks for the permissions and emits whether every one was granted.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> mSubject;

        Observable<Boolean> request(String[] permissions) {
            mSubject = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return mSubject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || mSubject == null) {
                return;
            }
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = mSubject;
            mSubject = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
