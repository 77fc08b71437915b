package com.caldevio.android.imageloaderlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stub.backend.LendingServer;

/** Image loading through the facade the screens call, with Glide doing the work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagerTest {

    private static HttpServer images;

    /** Serves a 40x40 green PNG at /green.png, as an image host would. */
    private static String greenPngUrl() throws Exception {
        if (images == null) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            images.createContext("/green.png", exchange -> {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream out = exchange.getResponseBody()) {
                    png.writeTo(out);
                }
            });
            images.start();
        }
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/green.png";
    }

    /** A laid-out view of 40x40, as on screen, so Glide knows the size to load at. */
    private static ImageView imageView(Application app) {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return view;
    }

    private static void waitFor(List<?> events) throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private static IImageLoader.IImageLoaderListener<String> recordInto(List<String> events) {
        return new IImageLoader.IImageLoaderListener<String>() {
            @Override
            public boolean onException(Exception e, String model) {
                events.add("failed " + model);
                return false;
            }

            @Override
            public boolean onResourceReady(String model) {
                events.add("ready " + model);
                return false;
            }
        };
    }

    @Test
    public void anImageUrlIsLoadedIntoTheView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = greenPngUrl();
        ImageView view = imageView(app);
        List<String> events = new ArrayList<>();

        Imager.getInstance().loadIntoView(app, url, view, recordInto(events));
        waitFor(events);

        assertEquals(List.of("ready " + url), events);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void anUnreachableImageIsReportedAndLeavesTheViewEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = LendingServer.start().baseUrl() + "img/missing.png";
        ImageView view = imageView(app);
        List<String> events = new ArrayList<>();

        Imager.getInstance().loadIntoView(app, url, view, recordInto(events));
        waitFor(events);

        assertEquals(List.of("failed " + url), events);
        assertNull(view.getDrawable());
    }

    @Test
    public void optionsRoundTheCorners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = greenPngUrl();
        ImageView view = imageView(app);
        List<String> events = new ArrayList<>();

        Imager.getInstance().loadIntoView(app, url, view,
                builder -> builder.bitmapTransform(new GlideRoundTransform(app, 8, 0)).listener(
                        new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                    com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                    boolean isFirstResource) {
                                events.add("failed");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model,
                                    com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                    boolean isFromMemoryCache, boolean isFirstResource) {
                                events.add("ready");
                                return false;
                            }
                        }));
        waitFor(events);

        assertEquals(List.of("ready"), events);
        Drawable drawable = view.getDrawable();
        Bitmap drawn = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        drawable.draw(new Canvas(drawn));
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(Color.GREEN, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }
}
