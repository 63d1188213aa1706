/*
 * Drives the publishing screens end to end under Robolectric against the test server from
 * TestSupport. Each test logs in, builds activities, taps their views and waits on the main looper
 * until toasts, dialogs or lists change. The gallery and camera are answered by hand: the intent
 * started for a result is caught and answered with LocalMedia entries for files written to the
 * cache directory. Successful posts are read back through the moduleList call and by downloading
 * their URLs, then looked for in the home grids and viewer screens. Failure cases set the server's
 * failing, down and acceptUploads switches inside try/finally, so later steps and tests see a
 * working server again.
 */
package com.qy.qyvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qy.qyvideo.activity.ConfigActivity;
import com.qy.qyvideo.activity.LoginActivity;
import com.qy.qyvideo.activity.MainActivity;
import com.qy.qyvideo.activity.PictureActivity;
import com.qy.qyvideo.activity.PictureUpLoadActivity;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.activity.VideoRecordActivity;
import com.qy.qyvideo.activity.VideoUpLoadActivity;
import com.qy.qyvideo.dialog.ChoicePictureOrVideoDialog;
import com.qy.qyvideo.dialog.LoadingDialog;
import com.qy.qyvideo.dialog.UpLoadTypeDialog;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Publishing: the "+" chooser, posting pictures, recording and posting a video; the gallery and camera are played by the test. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Robolectric's application, used for the cache directory, the "user" preferences, string
     * resources and starts made through the application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The returned server is not kept; the call is made before any activity is built, because
        // the upload screens send requests as soon as they are set up.
        TestSupport.server();
        Utils.init(app);   // the library's own init provider is not in the manifest
    }

    @Test
    public void plusOpensTheChooserWhosePicturesVideoAndCloseWork() {
        // Built before any login, so the "+" tap must send the user to LoginActivity instead of
        // opening the chooser.
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        loggedOut.findViewById(R.id.main_add).performClick();
        assertEquals(LoginActivity.class.getName(), started(loggedOut).getComponent().getClassName());

        TestSupport.login(app, "13400000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog chooser = plus(main);
        chooser.findViewById(R.id.dialog_picture).performClick();
        assertFalse(chooser.isShowing());
        assertEquals(PictureUpLoadActivity.class.getName(), started(main).getComponent().getClassName());

        chooser = plus(main);
        chooser.findViewById(R.id.dialog_video).performClick();
        assertFalse(chooser.isShowing());
        Intent record = started(main);
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(ConfigActivity.ENCODING_SIZE_LEVEL_POS, record.getIntExtra("EncodingSizeLevel", -1));
        assertEquals(ConfigActivity.AUDIO_CHANNEL_NUM_POS, record.getIntExtra("AudioChannelNum", -1));
        assertEquals(6, record.getExtras().size());

        chooser = plus(main);
        chooser.findViewById(R.id.dialog_close).performClick();
        assertFalse(chooser.isShowing());
        // Closing the chooser starts nothing, so started finds no intent on either the activity or
        // the application and returns null.
        assertNull(started(main));
    }

    @Test
    public void postPicturesWithoutTheRemovedOneThenTheyShowInTheGridsAndPictureActivity() throws Exception {
        String token = TestSupport.login(app, "13400000002");
        PictureUpLoadActivity up = Robolectric.buildActivity(PictureUpLoadActivity.class).setup().get();
        TextView group = up.findViewById(R.id.spinner_get_group);
        // The group label is empty until the group list arrives, and the form counts as incomplete
        // until then.
        TestSupport.idleMainUntil(() -> group.getText().length() > 0, 10000);
        up.findViewById(R.id.upload_picture_layout).performClick();
        // Tapping upload with no pictures chosen must give the incomplete-form toast and start no
        // upload.
        assertEquals("请输入完整！", ShadowToast.getTextOfLatestToast());

        // Distinct colours and sizes (40, 50 and 60 pixels square) give each PNG different bytes,
        // so the downloads compared at the end can tell the files apart.
        File[] files = {image("p1.png", Color.RED, 40), image("p2.png", Color.GREEN, 50), image("p3.png", Color.BLUE, 60)};
        pick(up, R.id.upload_pictrue, files, "image/png");
        BannerViewPager<?> banner = up.findViewById(R.id.banner_view);
        assertEquals(3, banner.getData().size());
        ((androidx.viewpager2.widget.ViewPager2) banner.getChildAt(0)).setCurrentItem(1, false);
        up.findViewById(R.id.delete_image).performClick();
        assertEquals(2, banner.getData().size());

        chooseGroup(up, "种植技巧");
        // nanoTime makes the title unique, so searching by title cannot match a post left by
        // another test or an earlier run.
        String title = "图文" + System.nanoTime();
        ((EditText) up.findViewById(R.id.edit_title)).setText(title);
        ((EditText) up.findViewById(R.id.edit_message)).setText("两张图");
        up.findViewById(R.id.upload_picture_layout).performClick();
        // The latest dialog is the one the upload tap just opened; the cast fails if that tap
        // opened no LoadingDialog.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestSupport.idleMainUntil(() -> "上传成功！！".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("上传成功！！", ShadowToast.getTextOfLatestToast());
        // The counter has to reach "2 / 2", one step for each picture still in the banner after
        // the delete.
        assertEquals("2 / 2", ((TextView) loading.findViewById(R.id.text_number)).getText().toString());
        assertFalse(loading.isShowing());
        Intent next = started(up);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The post is looked up in group "141" and must be stored with dataType "2"; the video
        // test expects "1" for its post.
        JsonObject row = row(token, title, "141");
        assertEquals("2", row.get("dataType").getAsString());

        // Built from the intent the upload screen started, so the home screen opens the way it
        // would after a post.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View inHome = grid(main, title);
        main.findViewById(R.id.main_channel).performClick();
        assertNotNull(grid(main, title));
        // The row found on the home tab is clicked; it must open PictureActivity, and that intent
        // is then used to build the viewer.
        clickRow(inHome);
        Intent open = started(main);
        assertEquals(PictureActivity.class.getName(), open.getComponent().getClassName());
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, open).setup().get();
        BannerViewPager<?> images = picture.findViewById(R.id.picture_banner);
        TestSupport.idleMainUntil(() -> images.getData().size() == 2, 10000);
        // Bytes downloaded from each stored path must equal the picked file's bytes, in the order
        // the pictures were picked.
        assertArrayEquals(Files.readAllBytes(files[0].toPath()), get(((LocalMedia) images.getData().get(0)).getPath()));
        assertArrayEquals(Files.readAllBytes(files[2].toPath()), get(((LocalMedia) images.getData().get(1)).getPath()));
    }

    @Test
    public void aRefusedPictureUploadSaysSoAndClosesTheProgress() throws Exception {
        TestSupport.login(app, "13400000003");
        PictureUpLoadActivity up = Robolectric.buildActivity(PictureUpLoadActivity.class).setup().get();
        TextView group = up.findViewById(R.id.spinner_get_group);
        TestSupport.idleMainUntil(() -> group.getText().length() > 0, 10000);
        pick(up, R.id.upload_pictrue, new File[]{image("f1.png", Color.RED, 30)}, "image/png");
        ((EditText) up.findViewById(R.id.edit_title)).setText("被拒");
        ((EditText) up.findViewById(R.id.edit_message)).setText("被拒");
        // With a complete form and one picture, the only thing that makes this upload fail is the
        // refusal that assertRefused turns on.
        assertRefused(up, R.id.upload_picture_layout);
    }

    @Test
    public void picturesWithoutGroupsOrWithTheServerDownSayWhyAndTheProgressCloses() throws Exception {
        TestSupport.login(app, "13400000005");
        // the group list is refused: the form is not complete, nothing is uploaded
        TestSupport.server().failing.add("group/gList");
        try {
            PictureUpLoadActivity noGroups = Robolectric.buildActivity(PictureUpLoadActivity.class).setup().get();
            // A 1000-pixel square photo, larger than the preview should be.
            pick(noGroups, R.id.upload_pictrue, new File[]{image("big.png", Color.GRAY, 1000)}, "image/png");
            // the preview is decoded to fit the screen, not at the photo's full size
            Bitmap preview = (Bitmap) ((BannerViewPager<?>) noGroups.findViewById(R.id.banner_view)).getData().get(0);
            // The preview width must not exceed the screen width in pixels, which proves the image
            // was scaled on decode.
            assertTrue(preview.getWidth() <= app.getResources().getDisplayMetrics().widthPixels);
            ((EditText) noGroups.findViewById(R.id.edit_title)).setText("无分组");
            ((EditText) noGroups.findViewById(R.id.edit_message)).setText("无分组");
            // The condition is never true, so this only runs the main looper for the wait's limit
            // of 500, giving the refused group request time to finish.
            TestSupport.idleMainUntil(() -> false, 500);
            noGroups.findViewById(R.id.upload_picture_layout).performClick();
            assertEquals("请输入完整！", ShadowToast.getTextOfLatestToast());
            // The form stays incomplete without groups, so no LoadingDialog may have been opened.
            assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        } finally {
            TestSupport.server().failing.remove("group/gList");
        }

        // A fresh screen is built after the group list is served again, so its group label fills
        // normally.
        PictureUpLoadActivity up = Robolectric.buildActivity(PictureUpLoadActivity.class).setup().get();
        awaitGroups(up);
        pick(up, R.id.upload_pictrue, new File[]{image("d1.png", Color.RED, 30)}, "image/png");
        ((EditText) up.findViewById(R.id.edit_title)).setText("服务器停了");
        ((EditText) up.findViewById(R.id.edit_message)).setText("服务器停了");
        // Each server step is taken down in turn, first the authorization call and then the save;
        // both must end in the failure toast with the progress closed.
        assertFailsWhileDown(up, R.id.upload_picture_layout, "huawei/getHuaweiAuthorization");
        assertFailsWhileDown(up, R.id.upload_picture_layout, "video/save");
        // a login the server no longer knows: the token request is refused
        app.getSharedPreferences("user", 0).edit().putString("token", "expired-token").commit();
        // Same upload with an unknown token in the "user" preferences: it must fail the same way
        // rather than finish the screen.
        assertUploadFails(up, R.id.upload_picture_layout);
    }

    @Test
    public void recordAndPostAVideoThatThenPlaysFromStorage() throws Exception {
        String token = TestSupport.login(app, "13400000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The video button of the chooser opens VideoRecordActivity, whose start intent builds the
        // recorder below.
        plus(main).findViewById(R.id.dialog_video).performClick();
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, started(main)).setup().get();
        File mp4 = new File(app.getCacheDir(), "record.mp4");
        Files.write(mp4.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3});
        Bitmap frame = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.YELLOW);
        // The shadow retriever answers by path, so width 480, height 640 and the 48×64 frame at
        // time 1 apply only to this file.
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 1, frame);
        // Setting up the recorder started the camera for a result; answering it with the mp4
        // stands in for a finished recording.
        ShadowActivity.IntentForResult camera = shadowOf(recorder).getNextStartedActivityForResult();
        shadowOf(recorder).receiveResult(camera.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(
                new ArrayList<>(Arrays.asList(media(mp4, "video/mp4")))));
        // Once it gets the result, the recorder must finish itself and start the upload screen.
        assertTrue(recorder.isFinishing());

        VideoUpLoadActivity up = Robolectric.buildActivity(VideoUpLoadActivity.class, started(recorder)).setup().get();
        Bitmap cover = ((BitmapDrawable) ((ImageView) up.findViewById(R.id.video_cover)).getDrawable()).getBitmap();
        // The cover shown is the registered frame, so its width of 48 proves it came from the
        // retriever.
        assertEquals(48, cover.getWidth());
        up.findViewById(R.id.save_to_phone).performClick();
        assertEquals(app.getString(R.string.under_development), ShadowToast.getTextOfLatestToast());
        up.findViewById(R.id.upload_video_layout).performClick();
        // The video screen's incomplete-form toast has three exclamation marks, unlike the picture
        // screen's.
        assertEquals("请输入完整！！！", ShadowToast.getTextOfLatestToast());

        TextView group = up.findViewById(R.id.spinner_get_group);
        TestSupport.idleMainUntil(() -> group.getText().length() > 0, 10000);
        chooseGroup(up, "养殖经验");
        String title = "视频" + System.nanoTime();
        ((EditText) up.findViewById(R.id.edit_title)).setText(title);
        ((EditText) up.findViewById(R.id.edit_message)).setText("录的");
        up.findViewById(R.id.upload_video_layout).performClick();
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        TestSupport.idleMainUntil(() -> "上传成功！！".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(loading.isShowing());
        Intent next = started(up);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The post is looked up in group "142" and must carry dataType "1" plus the 480 by 640
        // size given to the retriever.
        JsonObject row = row(token, title, "142");
        assertEquals("1", row.get("dataType").getAsString());
        assertEquals("480", row.get("videoWidth").getAsString());
        assertEquals("640", row.get("videoHeight").getAsString());
        assertArrayEquals(Files.readAllBytes(mp4.toPath()), get(row.get("url").getAsString()));
        // Only a non-empty cover is required, since the cover bytes come from encoding the frame.
        assertTrue(get(row.get("coverUrl").getAsString()).length > 0);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        clickRow(grid(home, title));
        VideoMainActivity player = Robolectric.buildActivity(VideoMainActivity.class, started(home)).setup().get();
        // A fixed pause lets the player screen load before its view tree is searched.
        TestSupport.idleMainUntil(() -> false, 500);
        VideoView video = (VideoView) find(player.findViewById(R.id.videoPlayer), v -> v instanceof VideoView);
        // The player must play the stored URL, which shows the video is streamed from storage and
        // not from the local file.
        assertEquals(row.get("url").getAsString(), shadowOf(video).getVideoPath());

        // the storage refusing the cover: the upload says so and the progress closes
        up = Robolectric.buildActivity(VideoUpLoadActivity.class, new Intent(app, VideoUpLoadActivity.class)
                .putExtra("MP4_PATH", mp4.getPath())).setup().get();
        ((EditText) up.findViewById(R.id.edit_title)).setText("被拒");
        ((EditText) up.findViewById(R.id.edit_message)).setText("被拒");
        // Waited for after the text is set, because assertRefused needs a complete form with a
        // group chosen.
        TextView group2 = up.findViewById(R.id.spinner_get_group);
        TestSupport.idleMainUntil(() -> group2.getText().length() > 0, 10000);
        assertRefused(up, R.id.upload_video_layout);
    }

    @Test
    public void aVideoWithoutGroupsOrWithTheServerDownSaysWhyAndTheProgressCloses() throws Exception {
        TestSupport.login(app, "13400000006");
        File mp4 = new File(app.getCacheDir(), "down.mp4");
        Files.write(mp4.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 4, 5, 6});
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 1, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        // One intent is shared by both screens in this test, so they upload the same file.
        Intent intent = new Intent(app, VideoUpLoadActivity.class).putExtra("MP4_PATH", mp4.getPath());
        // the group list is refused: the form is not complete, nothing is uploaded
        TestSupport.server().failing.add("group/gList");
        try {
            VideoUpLoadActivity noGroups = Robolectric.buildActivity(VideoUpLoadActivity.class, intent).setup().get();
            ((EditText) noGroups.findViewById(R.id.edit_title)).setText("无分组");
            ((EditText) noGroups.findViewById(R.id.edit_message)).setText("无分组");
            // A fixed pause lets the refused group request finish before upload is tapped.
            TestSupport.idleMainUntil(() -> false, 500);
            noGroups.findViewById(R.id.upload_video_layout).performClick();
            assertEquals("请输入完整！！！", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        } finally {
            TestSupport.server().failing.remove("group/gList");
        }

        VideoUpLoadActivity up = Robolectric.buildActivity(VideoUpLoadActivity.class, intent).setup().get();
        awaitGroups(up);
        ((EditText) up.findViewById(R.id.edit_title)).setText("服务器停了");
        ((EditText) up.findViewById(R.id.edit_message)).setText("服务器停了");
        assertFailsWhileDown(up, R.id.upload_video_layout, "huawei/getHuaweiAuthorization");
        assertFailsWhileDown(up, R.id.upload_video_layout, "video/save");
        // a login the server no longer knows: the token request is refused
        app.getSharedPreferences("user", 0).edit().putString("token", "expired-token").commit();
        assertUploadFails(up, R.id.upload_video_layout);
    }

    /** Taps upload while the server does not answer this API path. */
    private void assertFailsWhileDown(Activity up, int uploadButton, String path) {
        // The path is cleared in finally, so a failed assertion cannot leave that API down for the
        // next steps.
        TestSupport.server().down.add(path);
        try {
            assertUploadFails(up, uploadButton);
        } finally {
            TestSupport.server().down.remove(path);
        }
    }

    /** Taps upload: the upload says it failed, the progress closes and the screen stays. */
    private void assertUploadFails(Activity up, int uploadButton) {
        // Old toasts are cleared so an earlier failure toast cannot satisfy the check below.
        ShadowToast.reset();
        up.findViewById(uploadButton).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The limit of 60000 is longer than in assertRefused, since an API that does not answer
        // has to time out inside the app first.
        TestSupport.idleMainUntil(() -> !loading.isShowing(), 60000);
        assertFalse(loading.isShowing());
        assertEquals("上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
        // A failed upload keeps the screen open so the user can retry.
        assertFalse(up.isFinishing());
    }

    /** Waits until the group list has come and the first group is shown. */
    private static void awaitGroups(Activity up) {
        TextView group = up.findViewById(R.id.spinner_get_group);
        // Waits for the placeholder text to be replaced, not merely for non-empty text, and
        // asserts the wait succeeded rather than timed out.
        assertTrue(TestSupport.idleMainUntil(() -> !group.getText().toString().startsWith("请选择分组"), 10000));
    }

    /**
     * Turns off upload acceptance on the server, taps upload and expects the failure toast with
     * the progress closed and the screen still open; acceptance is restored in finally even if an
     * assertion fails.
     */
    private void assertRefused(Activity up, int uploadButton) {
        TestSupport.server().acceptUploads = false;
        try {
            up.findViewById(uploadButton).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            TestSupport.idleMainUntil(() -> !loading.isShowing(), 40000);
            assertFalse(loading.isShowing());
            assertEquals("上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
            assertFalse(up.isFinishing());
        } finally {
            TestSupport.server().acceptUploads = true;
        }
    }

    /**
     * Taps "+" and returns the chooser, asserting that it is a ChoicePictureOrVideoDialog and
     * showing; needs a logged-in user.
     */
    private static Dialog plus(MainActivity main) {
        main.findViewById(R.id.main_add).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof ChoicePictureOrVideoDialog && chooser.isShowing());
        return chooser;
    }

    /** The activity started from this one (or through the application, as ActivityUtils does). */
    private Intent started(Activity from) {
        // Each call takes the next queued intent, so repeated calls walk through the starts in
        // order. Only when the activity has none is the application asked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    /** Plays the gallery: taps the pick button and answers the picker with these files. */
    private static void pick(Activity screen, int button, File[] files, String mime) throws InterruptedException {
        Thread.sleep(800);   // PictureSelector ignores a second open within 800 ms
        screen.findViewById(button).performClick();
        // The tap must have started the picker for a result; its intent is needed to send the
        // answer back.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        List<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            picked.add(media(f, mime));
        }
        // The LocalMedia list is packed the way PictureSelector delivers its own results, then
        // handed to the screen as an OK result.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // A short pause lets the screen handle the result before the caller reads the banner.
        TestSupport.idleMainUntil(() -> false, 100);
    }

    /**
     * Path and real path are both the file's path, and the size is the file's length in bytes, so
     * the app can read the file from either field.
     */
    private static LocalMedia media(File f, String mime) {
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setMimeType(mime);
        m.setSize(f.length());
        return m;
    }

    /**
     * Writes a size-by-size PNG of one colour at quality 100 into the cache directory and returns
     * it; a file with the same name is overwritten.
     */
    private File image(String name, int color, int size) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void chooseGroup(Activity screen, String name) {
        screen.findViewById(R.id.spinner_get_group).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpLoadTypeDialog);
        // A short pause lets the group dialog lay out its rows before they are searched.
        TestSupport.idleMainUntil(() -> false, 100);
        // Clicks the row whose text equals the group name exactly; the dialog must then close and
        // the screen's label must show that name.
        clickRow(find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && name.equals(((TextView) v).getText().toString())));
        assertFalse(dialog.isShowing());
        assertEquals(name, ((TextView) screen.findViewById(R.id.spinner_get_group)).getText().toString());
    }

    /** The row of the shown grid whose title is this one, once the list has loaded. */
    private static View grid(Activity main, String title) {
        // A one-element array, because the lambda cannot assign a local variable but can fill an
        // array slot.
        View[] found = new View[1];
        TestSupport.idleMainUntil(() -> {
            // the clock moves on too, so that the shown tab gets its layout pass
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            found[0] = find(main.getWindow().getDecorView(),
                    v -> v.isShown() && v instanceof TextView && title.equals(((TextView) v).getText().toString()));
            return found[0] != null;
        }, 10000);
        // The title is the failure message, so a timeout shows which post was missing.
        assertNotNull(title, found[0]);
        return found[0];
    }

    /**
     * Climbs from the view to the child of the nearest RecyclerView, the item view that takes the
     * click; the view must sit inside a RecyclerView item.
     */
    private static void clickRow(View inRow) {
        View v = inRow;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first search, parent before children, returning the first match or null when nothing
     * in the tree matches.
     */
    private static View find(View v, java.util.function.Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The post with this title in the list of the group the grids filter by. */
    private static JsonObject row(String token, String title, String groupId) {
        // Only the first page of 50 rows in the group is searched, with the login's token.
        for (JsonElement e : TestSupport.call("POST", "module/moduleList?pageNum=1&pageSize=50", token,
                "{\"videoGroupId\":\"" + groupId + "\"}").getAsJsonArray("rows")) {
            if (title.equals(e.getAsJsonObject().get("videoTitle").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // An AssertionError fails the test with the title and group when no row matches.
        throw new AssertionError(title + " not in group " + groupId);
    }

    /**
     * Downloads the whole body at the URL so tests can compare stored files with the originals
     * byte for byte.
     */
    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return TestSupport.readAll(in);
        }
    }
}
