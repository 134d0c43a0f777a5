/*
 * Shows all scene users by sending -1 as both sexType and type with every page request the base
 * activity makes.
 */
package com.xx.yoju.activity.CircleSceneUsers;

import android.os.Bundle;

public class CircleSceneUsersAllActivity extends CircleSceneUsersActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int setSexType() {
        return -1;
    }

    @Override
    protected int setType() {
        return -1;
    }
}
