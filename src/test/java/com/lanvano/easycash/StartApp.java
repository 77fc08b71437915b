package com.lanvano.easycash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanvano.easycash.activity.EasyCashMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.backend.LendingServer;

/**
 * The start command (README): runs the app from its launcher intent against the backend stand-in
 * and writes the activity path to target/start/path.txt and the screen it reached to
 * target/start/screen.png (the requests the stand-in answered go to target/start/requests.txt).
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(StartupRunner.class)
@Config(application = EasyCashApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StartupDriver driver = new StartupDriver();
        Activity reached = driver.follow(StartupDriver.launcherIntent(), EasyCashMainActivity.class, 30_000);

        File dir = new File("target/start");
        dir.mkdirs();
        StringBuilder path = new StringBuilder();
        for (String name : driver.names()) {
            path.append(name).append('\n');
        }
        // What the reached screen asked to open next (a logged-out first start opens the login page).
        for (String name : driver.requested()) {
            path.append("then asks for: ").append(name).append('\n');
        }
        Files.write(new File(dir, "path.txt").toPath(), path.toString().getBytes(StandardCharsets.UTF_8));
        // The requests the stand-in answered, in order.
        Files.write(new File(dir, "requests.txt").toPath(),
                (String.join("\n", LendingServer.get().requests()) + "\n").getBytes(StandardCharsets.UTF_8));
        View root = reached.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
