/*
 * Sign-in stand-in: sign-in is not part of this code, so this stores the signed-in user as
 * UserDetail, as the missing sign-in would after its server accepted the user.
 */
package signin;

import com.activeandroid.query.Delete;
import com.app.androidappMatka365.datamodel.UserDetail;

public class SignInStandIn {

    public static void signIn(String user_id) {
        new Delete().from(UserDetail.class).execute();
        UserDetail userDetail = new UserDetail();
        userDetail.user_id = user_id;
        userDetail.save();
    }
}
