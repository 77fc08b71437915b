/*
 * Models the server's reply about awards for registering, and turns its pop-up reward fields into
 * rows for a gift dialog. Body.convertToFreshmanGiftBean gets its rows from getGiftList. It then
 * hands them, with the pop-up image, button and colour fields, to a FreshmanGiftDialogBean.
 * isGiftDialogNeed reads the same two reward lists that getGiftList reads.
 */
package com.lanvano.idnbaselib.model;

import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NoProguard
public class MediaRegisterAwardResponse extends IdnBaseResult {
    public Body body;

    @NoProguard
    public class AuthAward {
        public String iconInfo;
        public String iconUrl;
    }

    @NoProguard
    public class Body implements Serializable {
        public String pageName;//页面名称
        public String pageShowDes;//页面展示描述, eg:不用提交资料就拿到这些权益请立即试用吧~
        public String pageType;//页面类型
        public List<AuthAward> iconInfoList;//本次授渠的优惠卷信息列表
        public String pictureMaterialUrl;//授渠后展示的图片，有可能没有
        public String text;//eg:注册即可1v拿12
        public List<String> pageSpecialDes;// 页面特殊展示描述
        public boolean showPopUp;//是否弹窗
        public String popUpShowFirstTitle;//第一级的标题 eg:注册即送200元
        public List<Reward> popUpReceivedRewards;//注册即送
        public String popUpShowSecondTitle;//第二级的标题,
        public List<Reward> popUpUnReceivedRewards;//还有惊喜礼，下次登录还可领
        public String popUpImageUrl;//图片地址
        public String popUpButtonText;//按钮名字
        public String popUpButtonUrl;//h5地址
        public String popUpStartColorValue;//起始颜色
        public String popUpEndColorValue;//结束颜色
        public String pageImageUrl;//页面图片地址(已经注册的，显示的图片)
        public Map<String,String> dynamicTextFillStringMap;

        /**
         * Passes the rows, then the pop-up image URL, button text, button URL and start and end
         * colour values, in that argument order. Fields are read on each call, so later changes
         * show only in later calls.
         */
        public FreshmanGiftDialogBean convertToFreshmanGiftBean(){
            List<FreshmanGiftBean> giftBeanList=getGiftList();
            return new FreshmanGiftDialogBean(giftBeanList,popUpImageUrl,
                    popUpButtonText,
                    popUpButtonUrl
                    ,popUpStartColorValue,popUpEndColorValue);
        }

        // title rows use TYPE_TITLE, reward rows use TYPE_REWARD
        public List<FreshmanGiftBean> getGiftList(){
            // Rows are ordered as the first title, its received rewards, then the second title and
            // its unreceived rewards. A section, title included, is added only when
            // CollectionUtils.isEmpty is false for its list. Example: 2 received and 1 unreceived give 5
            // rows.
            List<FreshmanGiftBean> beanList=new ArrayList<>();
            // Title rows hold only the title, as the fourth argument, after three empty strings.
            // Reward rows hold name, image URL and description, with an empty fourth argument.
            if(!CollectionUtils.isEmpty(popUpReceivedRewards)){
                beanList.add(new FreshmanGiftBean("","","",popUpShowFirstTitle,FreshmanGiftBean.TYPE_TITLE));
                for(Reward reward:popUpReceivedRewards){
                    // Each element's fields are read directly, so the list must not hold null
                    // entries.
                    beanList.add(new FreshmanGiftBean(reward.rewardName,
                            reward.rewardImageUrl,reward.rewardDesc,"",
                            FreshmanGiftBean.TYPE_REWARD));
                }
            }

            // This section does not depend on the first. With no received rewards and 3 unreceived
            // ones, the list starts with the second title and has 4 rows.
            if(!CollectionUtils.isEmpty(popUpUnReceivedRewards)){
                beanList.add(new FreshmanGiftBean("","","",popUpShowSecondTitle,FreshmanGiftBean.TYPE_TITLE));
                for(Reward reward:popUpUnReceivedRewards){
                    beanList.add(new FreshmanGiftBean(reward.rewardName,
                            reward.rewardImageUrl,reward.rewardDesc,"",
                            FreshmanGiftBean.TYPE_REWARD));
                }
            }
            return beanList;
        }

        /**
         * True exactly when getGiftList would return at least one row, so callers can check this
         * before building the dialog.
         */
        public boolean isGiftDialogNeed(){
            return !CollectionUtils.isEmpty(popUpReceivedRewards)||!CollectionUtils.isEmpty(popUpUnReceivedRewards);
        }
    }

    @NoProguard
    public class Reward implements Serializable {
        public String rewardName;
        public String rewardImageUrl;
        public String rewardDesc;
    }
}
