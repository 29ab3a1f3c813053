/*
 * Robolectric tests that walk the storage permission flow end to end. Tapping the tab 1 image
 * records an intent for PermissionsActivity, and the test then builds that activity by hand. Each
 * test feeds the runtime request a granted or denied answer and steers
 * shouldShowRequestPermissionRationale through the shadow package manager. It clicks the dialog
 * buttons and checks the final toast and whether the activity finishes. Every step that posts work
 * idles the main looper before asserting, so dialogs and toasts are already visible. The last test
 * calls PermissionRequester directly to show that granted permissions are filtered out and that a
 * fully granted request starts no activity.
 */
package com.calnodor.android.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.calnodor.android.simplecode_kr.R;
import com.calnodor.android.simplecode_kr.TabMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job L6, storage asked from tab 1, and the rules of the permission package. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * The single permission that the tab 1 flow asks for.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Toast text expected whenever the flow ends with the permission held, whether after the
     * dialog or after returning from system settings.
     */
    static final String SET = "스토리지 사용 권한을 설정하였습니다.";

    /**
     * Its shadow records the activities that were started and holds the permissions the test
     * grants.
     */
    Application app = RuntimeEnvironment.getApplication();
    Activity tab1;

    @Before
    public void launch() {
        // setup() runs create, start and resume. The current tab's activity is the one whose views
        // include the storage image.
        tab1 = Robolectric.buildActivity(TabMainActivity.class).setup().get().getCurrentActivity();
    }

    /**
     * The click only records the intent on the application shadow. This helper checks the intent's
     * target and builds PermissionsActivity from that same intent, so any extras it carries reach
     * the activity.
     */
    PermissionsActivity askStorage() {
        tab1.findViewById(R.id.tab1_imageView1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
    }

    /**
     * Answers the activity's latest request after checking its request code is 6937. The result
     * array has one entry, so this helper only fits single-permission requests. The looper is
     * idled so any dialog or toast that the answer posts is shown.
     */
    void answer(PermissionsActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(6937, request.requestCode);
        activity.onRequestPermissionsResult(6937, request.requestedPermissions, new int[] { result });
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sets what the rationale check returns for WRITE. It must be set before the step that reads
     * it, since one test changes the value between the request and the answer.
     */
    void rationale(boolean show) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, show);
    }

    /**
     * Presses a button on the newest dialog. getLatestAlertDialog returns null when no dialog was
     * shown, so the button lookup throws.
     */
    void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void grantEndsInSetToast() {
        PermissionsActivity activity = askStorage();
        assertArrayEquals(new String[] { WRITE }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Granted before the answer is delivered, so any permission check made inside the activity
        // agrees with the granted result.
        shadowOf(app).grantPermissions(WRITE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(SET, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Rationale on: the first denial shows the explanation dialog. Its positive button asks again,
     * and after a second denial the negative button gives up with the denied toast.
     */
    @Test
    public void denialShowsRationaleThatAsksAgainOrEnds() {
        rationale(true);
        PermissionsActivity activity = askStorage();
        answer(activity, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        click(AlertDialog.BUTTON_POSITIVE);
        // Compared by reference. A new request object proves a second request was sent, even
        // though it lists the same permission.
        assertTrue(first != shadowOf(activity).getLastRequestedPermission());
        answer(activity, PackageManager.PERMISSION_DENIED);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.tab1_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * The rationale check is left at false, so a denial is treated as never ask again and the
     * dialog offers system settings. The permission is rechecked on return: RESULT_CANCELED still
     * ends in the success toast because WRITE was granted meanwhile.
     */
    @Test
    public void neverAskAgainShowsSettingsDialog() {
        PermissionsActivity activity = askStorage();
        answer(activity, PackageManager.PERMISSION_DENIED);
        click(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Settings are opened for a result with a request code (6739) different from the
        // permission request code.
        assertEquals(6739, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(SET, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The rationale check is true when the activity asks and false when it is answered. That
     * change is read as never ask again having just been chosen, so no dialog appears and the flow
     * ends at once.
     */
    @Test
    public void justSetNeverAskAgainEndsWithDeniedToast() {
        rationale(true);
        PermissionsActivity activity = askStorage();
        rationale(false);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.getString(R.string.tab1_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Only permissions still missing are requested. When nothing is missing, no activity starts
     * and the handler is called straight away.
     */
    @Test
    public void onlyMissingPermissionsAreAskedAfterTheRationale() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        shadowOf(app).grantPermissions(read);
        rationale(true);
        // A one-element array so the anonymous handler can set a flag that the test reads.
        boolean[] done = { false };
        PermissionResultHandler handler = new PermissionResultHandler() {
            @Override public void onRequestDone() { done[0] = true; }
        };
        // WRITE is missing and read is already held. The rationale text "why" becomes the dialog
        // message, as asserted below.
        PermissionRequester.requestPermissions(app, new String[] { WRITE, read }, "why", null, handler);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("why", shadowOf(dialog).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new String[] { WRITE }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(WRITE);
        // Cleared so the null check below sees only what the second call starts.
        shadowOf(app).clearNextStartedActivities();
        PermissionRequester.requestPermissions(app, new String[] { WRITE, read }, null, null, handler);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Set during requestPermissions itself, since nothing else runs before this assert.
        assertTrue(done[0]);
    }
}
