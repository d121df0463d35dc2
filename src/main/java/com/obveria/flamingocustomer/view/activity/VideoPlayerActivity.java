/*
 * Plays the video at the "video_url" extra in a GSY player and ties playback to this screen's
 * lifecycle.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;

import butterknife.BindView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 播放聊天或访客记录里的视频，地址来自 extra "video_url"；离开页面暂停，关闭时释放。
 */
public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        super.initView();
        // Set up with the url, caching while it plays and an empty title, before startPlayLogic
        // starts playback.
        videoPlayer.setUp(getIntent().getStringExtra("video_url"), true, "");
        // The player's own back button closes the screen.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground and resumes in onResume.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared GSYVideoManager, not only this player's.
        GSYVideoManager.releaseAllVideos();
    }
}
