package unnamed;

import com.belvalor.ddmp.bean.DevelopmentPeopleBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface HasDevelopedUserView extends PermissionView {
    void showDirectPeople(DevelopmentPeopleBean peopleBean);
    void showIndirectPeople(DevelopmentPeopleBean peopleBean);
}
