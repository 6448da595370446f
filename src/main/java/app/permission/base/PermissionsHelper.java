/*
 * Wraps runtime permission requests for a host fragment. request checks every permission with
 * ContextCompat. If any is missing, it finds or adds a headless RequestFragment as the host's
 * child and asks through it. The child's onRequestPermissionsResult turns the result codes into
 * one boolean on a PublishSubject, which the caller receives from request.
 */
package app.permission.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions for a fragment, as an Observable: request emits true when every permission
 * is granted (asking the user for the missing ones first), else false.
 */
public class PermissionsHelper {
    private static final String TAG = "PermissionsHelper";
    private final Fragment host;

    public PermissionsHelper(Fragment host) {
        this.host = host;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(host.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        // &= keeps all false once any permission is missing. An empty list counts as granted and
        // emits true at once.
        for (String p : permissions) all &= isGranted(p);
        if (all) return Observable.just(true);
        FragmentManager fm = host.getChildFragmentManager();
        // Looking the child up by tag reuses one headless fragment per host across calls.
        RequestFragment request = (RequestFragment) fm.findFragmentByTag(TAG);
        if (request == null) {
            request = new RequestFragment();
            // commitNow adds the fragment synchronously, so ask can call requestPermissions on it
            // right away. Allowing state loss lets this run after the host's state is saved.
            fm.beginTransaction().add(request, TAG).commitNowAllowingStateLoss();
        }
        return request.ask(permissions);
    }

    /** Headless fragment that asks for the permissions and reports the user's answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x3a;
        private PublishSubject<Boolean> result;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the result field survives a configuration change while the system dialog
            // is open.
            setRetainInstance(true);
        }

        Observable<Boolean> ask(String[] permissions) {
            // A new subject per ask. It does not replay, so only a subscriber attached before the
            // answer arrives sees it.
            result = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) return;
            // An empty result array counts as refused, as does any single denied code.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            result.onNext(granted);
            result.onComplete();
        }
    }
}
