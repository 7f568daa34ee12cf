package permission;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.PermissionMediator;

/**
 * Runtime permission requests, the project's name for PermissionX: {@code with(activity)} starts
 * the same chain as {@code PermissionX.init(activity)} (permissions, onExplainRequestReason,
 * onForwardToSettings, request).
 */
public final class Permissions {

    private Permissions() {
    }

    public static PermissionMediator with(FragmentActivity activity) {
        return PermissionX.init(activity);
    }
}
