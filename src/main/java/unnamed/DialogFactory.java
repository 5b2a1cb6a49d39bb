/*
 * Turns a DialogType into a freshly constructed Dialog. getInstance creates a single factory
 * object lazily under a class lock. The object has no fields, so createDialog depends only on its
 * arguments. Its switch has one case for each of the 32 DialogType constants, and each case
 * constructs a different dialog class with the given context. createDialog does not call show
 * itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {

    //对话框类型
    public enum DialogType {
        FUNCTION_NOT_ONLINE,//功能暂未开放
        PERFECT_INFORMATION,//完善个人资料
        GRAB_THE_BAG,//抢红包对话
        EDIT_TOP_IMAGE_HINT,//更换头像背景弹框
        EXCHANGE_VIP_DIALOG,//申请VIP对话框
        MINE_VIP_DETAIL_DIALOG,//VIP详情对话框
        /**
         * Built as InviteCountTipDialog by createDialog.
         */
        CITY_LORD_AREA_DIALOG,//城主领取对话
        /**
         * Built as VipTipDialog, not a second InviteCountTipDialog.
         */
        CITY_LORD_AREA_DIALOG2,//城主领取对话2
        DISMISS_COMPANY_DIALOG,//解散企业提醒
        TRANSFER_ADMIN_DIALOG,//转让管理员对话
        REMOVE_OPERATE_DIALOG,//移除管理员对话
        CONTRIBUTION_VALUE,//自己的贡献值
        ORGANIZE_ADD_BM,//新增部门
        ORGANIZE_MOVE_DELETE,//移动删除部门
        ORGANIZE_CHANGE_DEP_NAME,//更改部门
        ORGANIZE_REMOVE_DEP,//删除部门
        /**
         * Built as StaffSearchDialog.
         */
        BIG_DATA_STAFF_ALL,//排序对话
        COMPANY_NO_OPEN_DIALOG,//企业连接提醒弹出框
        /**
         * Built as HintDialog.
         */
        COMPANY_CARD_SUCCESS,//企业连接成功对话框
        BARTER_LOGIN_DIALOG,//用于以物易物验证码登陆功能
        SHOPPING_CAR_NUM,//修改购物车商品数量
        BARTER_SELECT_PAY_METHOD,//以物易物选择支付方式
        /**
         * Built as NumberPickerDialog.
         */
        ADD_GOODS_TYPE_SELECT,    //添加资产商品选择二级菜单
        /**
         * Built as SelectTypeDialog.
         */
        ADD_GOODS_Detail,    //商品详情处理的dialog
        /**
         * Built as ConfirmDialog2, a different class from ConfirmDialog.
         */
        ASSETS_INTO,   //资产登录
        SETTING_DEAL_PASSWORD,   //设置交易密码
        /**
         * Built as NoPasswordDialog.
         */
        SCAN_PAYMENT_TIP,   //扫码支付
        SETTING_PHONE_DEAL_PASS,   //设置交易密码（手机号）
        INPUT_DEAL_PASS,   //输入交易密码
        SHOW_PAY_TYPE,   //选择支付方式
        SELECT_BANK_CARD_DIALOG,   //选择支持银行卡
        CERTIFICATE,    //前往认证
    }

    /**
     * Public and not final, so outside code can read it directly or set it back to null, in which
     * case the next getInstance call builds a new factory.
     */
    public static DialogFactory instance = null;

    /**
     * Private, so instances come only from getInstance; with no fields, any instance behaves the
     * same.
     */
    private DialogFactory() {

    }

    //双重检查加锁
    public static DialogFactory getInstance() {
        if (instance == null) {
            synchronized (DialogFactory.class) {
                if (instance == null) {
                    instance = new DialogFactory();
                }
            }
        }
        return instance;
    }

    //入口
    public Dialog createDialog(Context context, DialogType type) {
        // Stays null only for a constant with no case below. Every constant in DialogType has one,
        // so a newly added type needs a case or callers receive null.
        Dialog dialog = null;
        switch (type) {
            case FUNCTION_NOT_ONLINE:
                dialog = new TextTipDialog(context);
                break;
            case COMPANY_CARD_SUCCESS:
                dialog = new HintDialog(context);
                break;
            case PERFECT_INFORMATION:
                dialog = new ActionChoiceDialog(context);
                break;
            case GRAB_THE_BAG:
                dialog = new RedWarsResultDialog(context);
                break;
            case EDIT_TOP_IMAGE_HINT:
                dialog = new ImageChangeDialog(context);
                break;
            case EXCHANGE_VIP_DIALOG:
                dialog = new NonVipDialog(context);
                break;
            case MINE_VIP_DETAIL_DIALOG:
                dialog = new VipInfoDialog(context);
                break;
            case CITY_LORD_AREA_DIALOG:
                dialog = new InviteCountTipDialog(context);
                break;
            case CITY_LORD_AREA_DIALOG2:
                dialog = new VipTipDialog(context);
                break;
            case DISMISS_COMPANY_DIALOG:
                dialog = new DisbandCompanyDialog(context);
                break;
            case TRANSFER_ADMIN_DIALOG:
                dialog = new TransferAdminDialog(context);
                break;
            case CONTRIBUTION_VALUE:
                dialog = new ContributionValueDialog(context);
                break;
            case REMOVE_OPERATE_DIALOG:
                dialog = new CancelManagerDialog(context);
                break;
            case ORGANIZE_ADD_BM:
                dialog = new EditDepartmentNameDialog(context);
                break;
            case ORGANIZE_MOVE_DELETE:
                dialog = new MoveOrDeleteDialog(context);
                break;
            case ORGANIZE_CHANGE_DEP_NAME:
                dialog = new EditBmNameDialog(context);
                break;
            case ORGANIZE_REMOVE_DEP:
                dialog = new DeleteDepartmentDialog(context);
                break;
            case BIG_DATA_STAFF_ALL:
                dialog = new StaffSearchDialog(context);
                break;
            case COMPANY_NO_OPEN_DIALOG:
                dialog = new NoOpenCompanyDialog(context);
                break;
            case BARTER_LOGIN_DIALOG:
                dialog = new PhoneCodeDialog(context);
                break;
            case SHOPPING_CAR_NUM:
                dialog = new NumberInputDialog(context);
                break;
            case BARTER_SELECT_PAY_METHOD:
                dialog = new PaymentMethodDialog(context);
                break;
            case ADD_GOODS_TYPE_SELECT:
                dialog = new NumberPickerDialog(context);
                break;
            case ADD_GOODS_Detail:
                dialog = new SelectTypeDialog(context);
                break;
            case ASSETS_INTO:
                dialog = new ConfirmDialog2(context);
                break;
            case SETTING_DEAL_PASSWORD:
                dialog = new DealPasswordDialog(context);
                break;
            case SCAN_PAYMENT_TIP:
                dialog = new NoPasswordDialog(context);
                break;
            case SETTING_PHONE_DEAL_PASS:
                dialog = new PhoneDealPassDialog(context);
                break;
            case INPUT_DEAL_PASS:
                dialog = new PasswordDialog(context);
                break;
            case SHOW_PAY_TYPE:
                dialog = new PayTypeDialog(context);
                break;
            case SELECT_BANK_CARD_DIALOG:
                dialog = new BankCardSelectDialog(context);
                break;
            case CERTIFICATE:
                dialog=new CertificationDialog(context);
                break;
        }

        return dialog;
    }

}
