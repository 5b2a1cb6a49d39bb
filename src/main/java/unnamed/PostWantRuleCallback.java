/*
 * Callback for a refresh signal and for PostWantRuleBean data, in addition to PermissionView's
 * members.
 */
package unnamed;

import com.belvalor.ddmp.bean.PostWantRuleBean;

public interface PostWantRuleCallback extends PermissionView {

    void onRefresh();

    void onPostWantRule(PostWantRuleBean data);

}
