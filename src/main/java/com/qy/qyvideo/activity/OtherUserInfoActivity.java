/*
 * Shows the profile page of the user whose id arrives in the launching Intent as "userid".
 * initmain sets up menu clicks, builds a two-page pager of works and collection fragments, and
 * requests the profile from the server. It then hides or adapts controls depending on whether that
 * id matches the stored logged-in user. The server reply fills the counters, name, sign, sex and
 * avatar, and it also wires the chat and follow buttons. The isfollow field holds the follow state
 * shown on the follow button and changes only after a 200 reply from addFollow.
 */
package com.qy.qyvideo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.FollowUserIDBean;
import com.qy.qyvideo.dialog.ShareDialog;
import com.qy.qyvideo.fragment.MineCollectionFragment;
import com.qy.qyvideo.fragment.MineWorkFragment;
import com.qy.qyvideo.gsonbean.CallBackBean;
import com.qy.qyvideo.gsonbean.UserInfoBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.view.customize.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class OtherUserInfoActivity extends BaseActivity implements View.OnClickListener {


    //    viewpager及其适配器
    private List<Fragment> fragmentList;
    /**
     * Serves fragmentList by position; page 0 is works and page 1 is collection, the indices that
     * change() passes to the pager.
     */
    private FragmentPagerAdapter fragmentPagerAdapter;

//    各种UI控件
    @BindView(R.id.fragment_mine_viewpager)
    NoScrollViewPager fragment_mine_viewpager;//fragment缓存容器

    @BindView(R.id.text_works)
    TextView text_works;//菜单：作品

    @BindView(R.id.text_challenge)
    TextView text_challenge;

    @BindView(R.id.text_collection)
    TextView text_collection;



    @BindView(R.id.text_mine_fans_number)
    TextView text_mine_fans_number;

    @BindView(R.id.text_mine_follow_number)
    TextView text_mine_follow_number;

    @BindView(R.id.text_mine_nice_number)
    TextView text_mine_nice_number;

    @BindView(R.id.text_user_nikeName)
    TextView text_user_nikeName;

    @BindView(R.id.text_user_qyId)
    TextView text_user_qyId;

    @BindView(R.id.text_user_sign)
    TextView text_user_sign;

    @BindView(R.id.button_user_sex)
    Button button_user_sex;

    @BindView(R.id.setting_image_click)
    ImageView setting_image_click;

    @BindView(R.id.mine_user_head_iamge)
    CircleImageView mine_user_head_iamge;

    @BindView(R.id.mine_fans_click)
    LinearLayout mine_fans_click;

    @BindView(R.id.mine_follow_click)
    LinearLayout  mine_follow_click;

    @BindView(R.id.mine_nice_click)
    LinearLayout  mine_nice_click;

    @BindView(R.id.mine_guanzhu)
    LinearLayout  mine_guanzhu;

    @BindView(R.id.change_my_message)
    Button change_my_message;

    @BindView(R.id.siliao)
    Button siliao;

    @BindView(R.id.guanzhu)
    Button guanzhu;

    /**
     * Mirrors the follow button text; true shows "已关注". It is set from the profile reply and
     * flipped after each successful follow request.
     */
    boolean isfollow;
    private ShareDialog shareDialog;
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();

    /**
     * Read once in initmain and used by the fragments, the profile request, the share dialog and
     * the follow request, so it must be non-null before initSetUI compares it.
     */
    private String userid;
    private static final String TAG = "OtherUserInfoActivity";
    @Override
    protected int getViewID() {
        // Reuses the mine-page layout, so the own-profile controls are present and are hidden in
        // initSetUI when another user is shown.
        return R.layout.fragment_mine;
    }

    /**
     * The order matters: initOnClick must run before initSetUI, so that initSettingImage can
     * replace the setting image's listener with the share action.
     */
    @Override
    protected void initmain() {

        //通过Intent获取到传递过来的值
        userid=getIntent().getStringExtra("userid");
        //为控件添加点击事件
        initOnClick();
        //为Viewpager加载对应的fragment
        initSetViewpager();
        //通过userid获取用户信息
        getuserinfo();
        //初始化各种UI
        initSetUI();

    }

    /**
     * 通过userid判断是否该显示各种UI
     */
    private void initSetUI() {
        // Compares as strings. For example, a stored user id of 42 becomes "42" and must equal the
        // extra exactly. A missing extra makes userid null and throws here.
        if(userid.equals(String.valueOf(SharedUtils.getInstance(this).getUserId()))){
//            如果自己点击自己的，则不会有更改信息等UI
            change_my_message.setVisibility(View.GONE);
            mine_guanzhu.setVisibility(View.GONE);
//            影藏聊天和设置等功能
            setting_image_click.setVisibility(View.GONE);
        }else{
//            如果点击其他用户的，则显示分享图片
            initSettingImage();
        }
    }

    /**
     * 调整ui和按钮的点击事件
     */
    private void initSettingImage() {
//        如果不是自己的则没有更改信息按钮等权限
        change_my_message.setVisibility(View.GONE);
//        如果是点击发现信息，则修改拍照为右上角小点
        ViewGroup.LayoutParams layoutParams=setting_image_click.getLayoutParams();
        // LayoutParams sizes are in pixels, so the icon is 80 by 80 pixels regardless of screen
        // density.
        layoutParams.width=80;
        layoutParams.height=80;
        setting_image_click.setLayoutParams(layoutParams);
        setting_image_click.setImageResource(R.mipmap.three_point_image);
        // Replaces the listener that initOnClick set, which would otherwise fall through to the
        // default case of onClick and do nothing. Each tap creates a new ShareDialog.
        setting_image_click.setOnClickListener(v -> {
            Log.d(TAG, "initSettingImage: ");
//            点击一个按钮后可以分享到其他平台
            shareDialog=new ShareDialog(this,userid);
            shareDialog.show();
        });
    }

    /**
     * 获取用户信息
     */
    private void getuserinfo(){
        // The request carries the stored token and the viewed user's id. The error and systemError
        // callbacks are empty, so a failure leaves the layout's default texts and images on
        // screen.
        UrlLink.getInstance().getUserInfo(SharedUtils.getInstance(this).getToken(), userid, new MessageCallBack.getUserInfo() {
            @Override
            public void getUserInfo(UserInfoBean bean) {
                if (isDestroyed()) {
                    return; // the screen was closed before the reply came
                }
                // Only a 200 code with non-null data updates the page. Any other reply leaves the
                // views unchanged, and the chat and follow buttons keep no click handlers.
                if(bean.getCode()==200&&bean.getData()!=null){
//                    为用户信息赋值
                    text_mine_fans_number.setText(bean.getData().getFollowedCount());
                    text_mine_follow_number.setText(bean.getData().getFollowCount());
                    text_mine_nice_number.setText(bean.getData().getUpCount());
                    text_user_nikeName.setText(bean.getData().getNickName());
                    text_user_qyId.setText("轻游号："+bean.getData().getId());
                    text_user_sign.setText(bean.getData().getSign());
//                  判断该用户的性别
                    button_user_sex.setText(Integer.parseInt(bean.getData().getSex())==1?"女":"男");
//                    点击私聊会跳转到聊天界面
                    initsiliao(bean);
                    // A null head image shows the bundled picture; otherwise the Base64 string is
                    // decoded into a bitmap.
                    if(bean.getData().getHeadImg()==null){
                        mine_user_head_iamge.setImageResource(R.mipmap.qq_car);
                    }else{
//                       将用户的Base64转换成bitmap
                        mine_user_head_iamge.setImageBitmap(base64ChangeToBitmap.Base64ChageToBitmap(bean.getData().getHeadImg()));
                    }
                }

            }

            @Override
            public void error(String str) {

            }

            @Override
            public void systemError(int code) {

            }
        });
    }

    /**
     * 为私聊按钮绑定事件
     * @param bean
     */
    private void initsiliao(UserInfoBean bean) {
//        绑定事件
        siliao.setOnClickListener(v -> {
//            首先判断用户是有有登录
            if(!SharedUtils.getInstance(this).getToken().equals("")){

                Log.d("qwert", "initsiliao: "+bean.getData().getId()+" : "+userid );

//                点击私聊按钮跳转到聊天界面
                Intent intent=new Intent(this,ChatViewActivity.class);
                // The chat screen gets the id from the server reply, while the follow request
                // below sends the id from the Intent.
                intent.putExtra("userid",String.valueOf(bean.getData().getId()));
                intent.putExtra("usernickname",bean.getData().getNickName());
                startActivity(intent);
            }else{
//                未登录则提示先登录
                Toasty.warning(this,"请先登录！",Toast.LENGTH_SHORT).show();
            }
        });

//        点击关注功能
        Log.d("qwert", "initsiliao: "+bean.getData().getIsFollow());
        // Only the value 1 counts as followed; any other value shows the plain "关注" label.
        if(bean.getData().getIsFollow()==1){
            guanzhu.setText("已关注");
            isfollow=true;
        }else {
            guanzhu.setText("关注");
            isfollow=false;
        }

        // The same addFollow request is sent whether the user is currently followed or not. The
        // label and isfollow just toggle locally after a 200 reply.
        guanzhu.setOnClickListener(v -> {
//            首先判断用户是否登录
            if(!SharedUtils.getInstance(this).getToken().equals("")){
//                判断完成后进行关注功能
                FollowUserIDBean followUserIDBean=new FollowUserIDBean();
                followUserIDBean.setFollowUserId(userid);
                UrlLink.getInstance().addFollow(SharedUtils.getInstance(this).getToken(), followUserIDBean, new MessageCallBack.addFollow() {
                    @Override
                    public void addFollow(CallBackBean bean) {
                        if (isDestroyed()) {
                            return; // the screen was closed before the reply came
                        }

                        // A non-200 code leaves the label and isfollow unchanged, so the button
                        // keeps showing the previous state.
                        if(bean.getCode()==200){
//                            成功后切换关注按钮的显示
                            if(isfollow){
                                guanzhu.setText("关注");
                                isfollow=false;
                            }else{
                                guanzhu.setText("已关注");
                                isfollow=true;
                            }
                        }
                    }

                    @Override
                    public void error(String str) {

                    }

                    @Override
                    public void systemError(int code) {

                    }
                });
            }else{
                Toasty.warning(this,"请先登录！",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 为作品、挑战、收藏菜单绑定事件
     */
    private void initOnClick() {
//作品界面
        text_works.setOnClickListener(this::onClick);
        //挑战界面
        text_challenge.setOnClickListener(this::onClick);
//收藏界面
        text_collection.setOnClickListener(this::onClick);
        // This listener only reaches the default case of onClick. It is replaced in
        // initSettingImage for other users, and the view is hidden for one's own profile.
        setting_image_click.setOnClickListener(this::onClick);
    }

    /**
     * 为Viewpager加载对应的fragment
     */
    private void initSetViewpager() {
        //创建FragmentList
        fragmentList = new ArrayList<>();
        // Both fragments receive the same userid, so their content belongs to the viewed user.
        fragmentList.add(new MineWorkFragment(userid,false));
        fragmentList.add(new MineCollectionFragment(userid,false));

//        设置adapter
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return fragmentList.get(position);
            }

            @Override
            public int getCount() {

                return fragmentList.size();
            }
        };
        fragment_mine_viewpager.setAdapter(fragmentPagerAdapter);

//            设置缓存数量
        fragment_mine_viewpager.setOffscreenPageLimit(3);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_works:
//                如果点击作品则切换到MineworkFragment
                change(0);
                break;
            // text_challenge has no case here, so taps on it fall to default and neither the tab
            // colour nor the page changes.
            case R.id.text_collection:
//                如果点击收藏则切换到MineCollectionFragment
                change(1);
                break;
            default:
                break;
        }
    }

    /**
     * 切换对应的Fragment、修改菜单选择的样式
     *
     * @param position 需要显示第几个Fragment
     */
    private void change(int position) {
//        设置菜单点击效果 (page 1, collection, is menu entry 2)
        setTab(position == 1 ? 2 : position);

        // position must be below fragmentList.size(), which is 2.
        fragment_mine_viewpager.setCurrentItem(position);
    }


    /**
     * Tab ids are 0 for works, 1 for challenge and 2 for collection. change() maps page 1 to tab
     * 2, so tab 1 is never selected from a page switch.
     */
    private void setTab(int tabID) {
//        设置所有的字体修改成黑色
        color();
//        根据tabID修改对应菜单的字体为强调色
        switch (tabID) {
//            作品页面
            case 0:
                text_works.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 1:
                text_challenge.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
//                      收藏页面
            case 2:
                text_collection.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three menu labels first, so that after setTab at most one label carries the
     * accent colour.
     */
    private void color() {
        text_works.setTextColor(getResources().getColor(R.color.black));
        text_challenge.setTextColor(getResources().getColor(R.color.black));
        text_collection.setTextColor(getResources().getColor(R.color.black));
    }

}
