package com.mivator.channel.app.im.logic.sns_group.viewmodel;

import com.mivator.channel.jlibrary.databinding.BaseViewModel;

/**
 * 创建群组界面（GroupCreateActivity）的 ViewModel。
 * <p>
 * 选人与建群都在 H5 页面里完成，界面只通过桥接调用它，所以这里没有自己的数据，
 * 只提供基类的加载框通知。
 */
public class GroupCreateViewModel extends BaseViewModel {
}
