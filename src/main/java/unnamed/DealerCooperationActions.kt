/*
 * Interface whose default click handler just opens the franchise web page.
 */
package unnamed

/**
 * 登录页底部“经销商合作”入口
 */
interface DealerCooperationActions {

    /** 打开加盟合作网页 */
    fun openFranchiseWeb()

    fun onLoginClick() {
        openFranchiseWeb()
    }
}
