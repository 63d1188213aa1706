/*
 * Shows one page of a paged sequence by inflating the layout whose id comes in the fragment
 * arguments. Every page has a skip button, and only the last page also wires an ok button. Either
 * button opens MainActivity, stores isfirst as true in the first_to_use preferences and finishes
 * the host activity.
 */
package com.qy.qyvideo.pagechage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.MainActivity;

public class PageFragment extends Fragment {
    private View rootView;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must not be null here, and missing int keys read as 0, so a layoutId of 0
        // fails to inflate.
        int index = bundle.getInt("index");
        int layoutid = bundle.getInt("layoutId");
        int count = bundle.getInt("count");

        rootView = inflater.inflate(layoutid, null);
        sharedPreferences = getActivity().getSharedPreferences
                ("first_to_use", Activity.MODE_PRIVATE);//指定操作的文本文件名称
        editor = sharedPreferences.edit();//相对于这个文件的编辑器
        // This is the last-page test: with count 3, only index 2 wires the ok button, so only the
        // last layout needs an id_ok view.
        if (index == count - 1) {
            rootView.findViewById(R.id.id_ok)
                    .setOnClickListener(view -> {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        editor.putBoolean("isfirst", true);
                        // commit writes synchronously, so the flag is stored before the activity
                        // finishes.
                        editor.commit();
                        getActivity().finish();
                    });
        }
        // Every page layout needs a skip view, or findViewById returns null and this call throws.
        rootView.findViewById(R.id.skip)
                .setOnClickListener(view -> {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    editor.putBoolean("isfirst", true);
                    editor.commit();
                    getActivity().finish();
                });
        return rootView;
    }
}
