/*
 * Shows the signed-in user's profile page: counts, nickname, id, sign, sex and head image loaded
 * by intiLink, plus two tabs paging between MineWorkFragment and MineCollectionFragment. initmain
 * opens the "user" preferences, wires clicks, builds the pager when SharedUtils holds a non-empty
 * token, and requests the profile; onResume wires clicks and requests it again. A successful reply
 * is kept in userInfoBean, which the edit button posts as a sticky EventBus event before opening
 * UpDateInfoActivity; a 401 reply clears the "user" preferences.
 */
package com.qy.qyvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.FollowAndFansActivity;
import com.qy.qyvideo.activity.MineNiceActivity;
import com.qy.qyvideo.activity.SettingActivity;
import com.qy.qyvideo.activity.UpDateInfoActivity;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.gsonbean.UserInfoBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.qy.qyvideo.view.customize.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MineFragment";
    /**
     * Filled by the fragment's ButterKnife binding and set back to null when unbound; the
     * callbacks test text_mine_fans_number for null to tell whether the views are still there.
     */
    @BindView(R.id.text_collection)
    TextView text_collection;
    @BindView(R.id.text_works)
    TextView text_works;
    @BindView(R.id.fragment_mine_viewpager)
    NoScrollViewPager fragment_mine_viewpager;

    /**
     * Pages of the pager: index 0 is MineWorkFragment and index 1 MineCollectionFragment, the same
     * indices onClick passes to change.
     */
    private List<Fragment> fragmentList;
    private FragmentPagerAdapter fragmentPagerAdapter;
    @BindView(R.id.text_user_nikeName)
    TextView text_user_nikeName;
    @BindView(R.id.mine_nice_click)
    LinearLayout mine_nice_click;
    @BindView(R.id.mine_follow_click)
    LinearLayout mine_follow_click;
    @BindView(R.id.change_my_message)
    Button change_my_message;
    @BindView(R.id.mine_user_head_iamge)
    CircleImageView mine_user_head_iamge;
    @BindView(R.id.text_mine_fans_number)
    TextView text_mine_fans_number;
    @BindView(R.id.text_mine_follow_number)
    TextView text_mine_follow_number;
    @BindView(R.id.text_mine_nice_number)
    TextView text_mine_nice_number;
    @BindView(R.id.text_user_qyId)
    TextView text_user_qyId;
    @BindView(R.id.text_user_sign)
    TextView text_user_sign;
    @BindView(R.id.button_user_sex)
    Button button_user_sex;
    @BindView(R.id.setting_image_click)
    ImageView setting_image_click;
    @BindView(R.id.mine_fans_click)
    LinearLayout mine_fans_click;

    private SharedPreferences sharedPreferences;
    /**
     * Writes to the same "user" file; the "userid" entry it stores comes from the latest profile
     * reply.
     */
    private SharedPreferences.Editor editor;
    @BindView(R.id.mine_guanzhu)
    LinearLayout mine_guanzhu;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initmain() {
        sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        initOnClick();
        // The pager is built only here, not in onResume; without a stored token it gets no
        // adapter, and intiLink below sends nothing either.
        if (!SharedUtils.getInstance(getContext()).getToken().equals("")) {
            initSetViewpager();
        }
        intiLink();

        // mine_guanzhu stays hidden on this page.
        mine_guanzhu.setVisibility(View.GONE);

    }

    /**
     * Latest profile with code 200 and non-null data; null until one arrives, which the edit
     * button checks before posting it.
     */
    private UserInfoBean userInfoBean;
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();

    @Override
    public void onResume() {
        super.onResume();
        initOnClick();
        intiLink();
    }

    private void intiLink() {
        final Gson gson = new Gson();
        if (!SharedUtils.getInstance(getContext()).getToken().equals("")) {
            Log.d(TAG, "intiLink");
            UrlLink.getInstance().getUserInfo(SharedUtils.getInstance(getContext()).getToken(), "", new MessageCallBack.getUserInfo() {
                @Override
                public void getUserInfo(UserInfoBean bean) {
                    Log.d(TAG, "getUserInfo: " + bean.getMsg() + bean.getCode());
                    if (bean.getCode() == 200) {
                        //解析表示数据
                        // A profile that arrives after the view is gone has nowhere to show.
                        if (bean.getData() != null && text_mine_fans_number != null) {
                            userInfoBean = bean;
                            Log.d(TAG, "getUserInfo: " + gson.toJson(bean));
                            text_mine_fans_number.setText(bean.getData().getFollowedCount());    //粉丝
                            text_mine_follow_number.setText(bean.getData().getFollowCount());    //关注
                            text_mine_nice_number.setText(bean.getData().getUpCount());          //赞
                            text_user_nikeName.setText(bean.getData().getNickName());            //昵称
                            text_user_qyId.setText("轻游号：" + bean.getData().getId());          //id
                            text_user_sign.setText(bean.getData().getSign());                    //签名
                            // getSex is parsed as an int: 1 shows "女" and any other number "男"; a
                            // non-numeric value makes parseInt throw NumberFormatException.
                            button_user_sex.setText(Integer.parseInt(bean.getData().getSex()) == 1 ? "女" : "男");  //性别
                            // commit writes the id synchronously before returning.
                            editor.putInt("userid", bean.getData().getId());
                            editor.commit();
                            // The nickname is also kept in the static TouchUtils.userName field.
                            TouchUtils.userName = bean.getData().getNickName();
                            // A null head image falls back to R.mipmap.qq_car; otherwise the
                            // string is turned into a bitmap by Base64ChangeToBitmap.
                            if (bean.getData().getHeadImg() == null) {
                                mine_user_head_iamge.setImageResource(R.mipmap.qq_car);
                            } else {
                                mine_user_head_iamge.setImageBitmap(base64ChangeToBitmap.Base64ChageToBitmap(bean.getData().getHeadImg()));
                            }
                        }
                    } else if (bean.getCode() == 401) {
                        editor.clear();
                        editor.commit();
                    }
                }

                @Override
                public void systemError(int code) {
                    // code is the message's string resource (R.string.link_error); no toast once
                    // the view is gone.
                    if (text_mine_fans_number != null) {
                        Toasty.error(getContext(), code, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String error) {

                }
            });
        }
    }

    private void initOnClick() {
        // Called again on each onResume; setting a listener replaces the previous one, so each
        // view keeps a single listener.
        text_works.setOnClickListener(this::onClick);
        text_collection.setOnClickListener(this::onClick);
        setting_image_click.setOnClickListener(this::onClick);
        change_my_message.setOnClickListener(this::onClick);
        mine_fans_click.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FollowAndFansActivity.class);
            // FollowAndFansActivity gets the extra "id" as 1 from the fans row and 0 from the
            // follow row.
            intent.putExtra("id", 1);
            startActivity(intent);
        });
        mine_follow_click.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FollowAndFansActivity.class);
            intent.putExtra("id", 0);
            startActivity(intent);
        });
        mine_nice_click.setOnClickListener(view -> startActivity(new Intent(getContext(), MineNiceActivity.class)));
    }

    private void initSetViewpager() {
        fragmentList = new ArrayList<>();

        // Both pages get an empty user id and isMine true; for MineCollectionFragment that means
        // its request sends the stored token.
        fragmentList.add(new MineWorkFragment("", true));
        fragmentList.add(new MineCollectionFragment("", true));
        // getChildFragmentManager makes the pages children of this fragment.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
        //保留两个页面，切换时不重建Fragment
        fragment_mine_viewpager.setOffscreenPageLimit(2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_works:
                change(0);
                break;

            case R.id.text_collection:
                change(1);
                break;

            case R.id.setting_image_click:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;

            case R.id.change_my_message:
                // Until the profile has loaded there is nothing to edit.
                if (userInfoBean == null) {
                    break;
                }
                //发布数据到eventbus
                EventBus.getDefault().postSticky(userInfoBean);
                startActivity(new Intent(getContext(), UpDateInfoActivity.class));
                break;
        }
    }

    /**
     * 切换标签颜色与页面
     */
    private void change(int index) {
        // Recolours the tabs before moving the pager, e.g. change(1) turns text_works black and
        // text_collection colorAccent, then shows page 1.
        setTab(index);
        fragment_mine_viewpager.setCurrentItem(index);
    }

    private void setTab(int index) {
        // color() first sets both tabs black so only the chosen one is highlighted; an index other
        // than 0 or 1 leaves both black.
        color();
        switch (index) {
            case 0:
                text_works.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 1:
                text_collection.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    private void color() {
        text_works.setTextColor(getResources().getColor(R.color.black));
        text_collection.setTextColor(getResources().getColor(R.color.black));
    }
}
