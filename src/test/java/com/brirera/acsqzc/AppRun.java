package com.brirera.acsqzc;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirera.acsqzc.activity.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its users would, to look at it; not one of the tests. The server replacement in
 * stubs/ runs on this machine, the launcher runs under Robolectric, the user agrees, and what the
 * screen shows is printed: the feed tab once its first page has loaded, then the profile tab.
 * mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        System.out.println(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
        System.setProperty("base_url", "http://127.0.0.1:" + port + "/");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog consent = ShadowDialog.getLatestDialog();
            print("consent dialog", consent.getWindow().getDecorView());
            consent.findViewById(R.id.tv_but2).performClick();
            final RecyclerView feed = AppTestBase.findRecycler(activity.findViewById(R.id.fl_content));
            AppTestBase.idleMainUntil(() -> feed.getAdapter().getItemCount() > 3);
            AppTestBase.shownRows(feed);
            print("feed tab", activity.getWindow().getDecorView());
            activity.findViewById(R.id.tv_tab_my).performClick();
            print("profile tab", activity.getWindow().getDecorView());
        } finally {
            server.destroy();
        }
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
