/*
 * Records YUV frames into an MP4 file through an H.264 MediaCodec encoder and a MediaMuxer. After
 * start, callers feed frames from any thread into a bounded concurrent queue. A RecorderThread
 * polls that queue and encodes one frame at a time, queuing one input buffer and taking at most
 * one output buffer per frame. stop, called directly or triggered by the thread once maxDuration
 * elapses, waits for the thread, sends end of stream, drains the remaining output and releases
 * codec and muxer. Counts and per-step costs are collected and returned by getResult as JSON.
 */
package ai.advance.common.camera;

import ai.advance.common.utils.FpsData;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

@TargetApi(18)
public class VideoRecorder implements VideoRecorderServer {
    /**
     * Milliseconds of wall-clock time, counted from RecorderThread's start, after which recording
     * stops itself.
     */
    int maxDuration;
    /**
     * volatile because feed, getResult and RecorderThread read it without locking.
     */
    volatile boolean recording;
    /**
     * Null until the encoder reports its output format; encoded samples arriving earlier are not
     * written to the file.
     */
    Integer trackIndex;
    MediaCodec codec;
    MediaMuxer muxer;
    ConcurrentLinkedQueue<VideoYuvImage> imageQueue;
    ConcurrentLinkedQueue<byte[]> bufferQueue;
    final int frameStep = 1;
    /**
     * Counts output buffers taken from the encoder, not frames fed. While it is 0, each processed
     * frame resets firstTimestamp, so every frame before the first written output gets pts 0.
     */
    int frameCount;
    int errorCount;
    FpsData processFps;
    FpsData dequeueOutputFps;
    FpsData dequeueInputFps;
    FpsData writeFps;

    private int encodedFrames = 0;
    private int iFrameInterval = 10;
    private int bitRate = 200000;

    private long firstTimestamp;

    /**
     * Offset in ms of the last written frame from firstTimestamp. It serves as the drop threshold,
     * the reported duration and the end-of-stream pts.
     */
    private long frameIntervalMs;
    private int frameRate = 30;

    private final AtomicInteger tryAgainCount = new AtomicInteger();
    private final AtomicInteger droppedCount = new AtomicInteger();
    private RecorderThread recorderThread;
    private int orientation;
    private int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    private int encodeQueueMaxSize = 30;

    public VideoRecorder() {
        imageQueue = new ConcurrentLinkedQueue<VideoYuvImage>();
        bufferQueue = new ConcurrentLinkedQueue<byte[]>();

        processFps = new FpsData();
        dequeueOutputFps = new FpsData();
        dequeueInputFps = new FpsData();
        writeFps = new FpsData();
    }

    /**
     * Degrees the player turns the video, written into the file.
     */
    public void setOrientation(int degrees) {
        this.orientation = degrees;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Frames waiting to be encoded beyond this many drop the oldest.
     */
    public void setEncodeQueueMaxSize(int size) {
        this.encodeQueueMaxSize = size;
    }

    /**
     * A MediaCodecInfo.CodecCapabilities colour format of the frames fed in; NV21-like
     * semi-planar by default.
     */
    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    /**
     * Starts an H.264 encoder and an MP4 muxer writing to file, and the thread that encodes the
     * fed frames until stop or until maxDurationMs has passed. Does nothing while recording.
     */
    @Override
    public synchronized void start(int width, int height, int maxDurationMs, File file) throws Exception {
        if (recording) {
            return;
        }
        // Only these fields are reset per recording; the dropped, try-again and error counters and
        // the FpsData objects carry over on a reused instance.
        maxDuration = maxDurationMs;
        frameCount = 0;
        frameIntervalMs = 0;
        trackIndex = null;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(orientation);
        } catch (Exception e) {
            // Releases whatever was created before the failure, then rethrows with recording still
            // false.
            releaseResources();
            throw e;
        }
        // Set only after encoder and muxer are ready, so feed ignores frames until then.
        recording = true;
        recorderThread = new RecorderThread();
        recorderThread.recorder = this;
        recorderThread.start();
    }

    @Override
    public void feed(VideoYuvImage image) {
        if (!recording || image == null) {
            return;
        }
        // Keeps at most encodeQueueMaxSize frames: with the default of 30 and 30 already queued,
        // the oldest is discarded and counted as dropped. size() walks the whole
        // ConcurrentLinkedQueue.
        if (imageQueue.size() >= encodeQueueMaxSize) {
            imageQueue.poll();
            droppedCount.incrementAndGet();
        }
        imageQueue.offer(image);
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    /**
     * Counts and average costs (ms) of the recording.
     */
    @Override
    public JSONObject getResult() {
        JSONObject result = new JSONObject();
        try {
            result.put("frame_count", frameCount);
            result.put("dropped_count", droppedCount.get());
            result.put("try_again_count", tryAgainCount.get());
            result.put("error_count", errorCount);
            result.put("duration", frameIntervalMs);
            result.put("process_avg_cost", processFps.getAverage());
            result.put("dequeue_input_avg_cost", dequeueInputFps.getAverage());
            result.put("dequeue_output_avg_cost", dequeueOutputFps.getAverage());
            result.put("write_avg_cost", writeFps.getAverage());
        } catch (Exception ignored) {
        }
        return result;
    }

    private void encodeFrame(VideoYuvImage yuvImage) {

        if (frameCount == 0) {
            firstTimestamp = yuvImage.timestamp;
        }

        float timeDelta;

        timeDelta = (float) (yuvImage.timestamp - firstTimestamp);

        // drop frames arriving before the last written frame's offset
        if (timeDelta < frameIntervalMs) {
            droppedCount.incrementAndGet();
            return;
        }

        byte[] data = yuvImage.getData();

        long pts = 0;

        long dequeueInputStamp = System.currentTimeMillis();
        // The timeout is in microseconds, so 200000 waits up to 200 ms for a free input buffer.
        int inputBufferIndex = codec.dequeueInputBuffer(100000 * 2);
        int dequeueInputCost = (int) (System.currentTimeMillis() - dequeueInputStamp);

        dequeueInputFps.add(dequeueInputCost);

        long timeOffset = yuvImage.timestamp - firstTimestamp;

        // Converts the ms offset to the microsecond pts that MediaCodec expects, e.g. 1500 ms
        // gives 1500000.
        pts = timeOffset * 1000;
        if (pts < 0) {
            return;
        }

        // If no input buffer frees within the timeout, the frame is skipped without being counted,
        // but one output buffer is still polled.
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
            if (inputBuffer != null) {
                inputBuffer.clear();
                // A frame larger than the buffer throws here; RecorderThread catches it and the
                // frame is lost.
                inputBuffer.put(data);
            }
            codec.queueInputBuffer(inputBufferIndex, 0, data.length, pts, 0);
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        long dequeueOutputStamp = System.currentTimeMillis();
        // Only one output buffer is taken per input frame, so output the encoder still holds is
        // written later or in drainEncoder.
        int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 100000 * 2);
        int dequeueOutputCost = (int) (System.currentTimeMillis() - dequeueOutputStamp);

        dequeueOutputFps.add(dequeueOutputCost);

        if (outputBufferIndex < 0) {
            switch (outputBufferIndex) {
                // The encoder reports its format before any encoded data; the muxer needs the
                // track added and the muxer started before writeSampleData.
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    MediaFormat newFormat = codec.getOutputFormat();
                    trackIndex = muxer.addTrack(newFormat);
                    muxer.start();
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    tryAgainCount.incrementAndGet();
                    break;
                default:
                    errorCount++;
                    break;
            }
        } else {
            long dequeueWriteStamp = System.currentTimeMillis();
            ByteBuffer outBuffer = codec.getOutputBuffer(outputBufferIndex);
            if (outBuffer != null) {

                outBuffer.position(bufferInfo.offset);
                outBuffer.limit(bufferInfo.offset + bufferInfo.size);

                // Without a track the sample is discarded, yet the buffer is still released and
                // counted in frameCount.
                if (trackIndex != null) {
                    muxer.writeSampleData(trackIndex, outBuffer, bufferInfo);
                }

                codec.releaseOutputBuffer(outputBufferIndex, false);

                int dequeueWriteCost = (int) (System.currentTimeMillis() - dequeueWriteStamp);
                writeFps.add(dequeueWriteCost);

                frameCount++;
                long timeStamp1 = yuvImage.timestamp;
                // Uses the input frame's timestamp, which may not belong to the output buffer just
                // written, since the encoder can lag behind.
                frameIntervalMs = timeStamp1 - firstTimestamp;
            }
        }
    }

    /**
     * Queues an empty end-of-stream input at the last written offset. It then writes remaining
     * output until the end-of-stream flag or a 200 ms wait with no output. If no input buffer
     * frees in time it returns without draining, and any exception ends draining silently.
     */
    private void drainEncoder() {
        try {
            int inputBufferIndex = codec.dequeueInputBuffer(100000 * 2);
            if (inputBufferIndex < 0) {
                return;
            }
            codec.queueInputBuffer(inputBufferIndex, 0, 0, frameIntervalMs * 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            while (true) {
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 100000 * 2);
                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                }
                // Covers an encoder that reports its format only after end of stream was queued.
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && trackIndex == null) {
                    trackIndex = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                }
                if (outputBufferIndex < 0) {
                    continue;
                }
                ByteBuffer outBuffer = codec.getOutputBuffer(outputBufferIndex);
                if (outBuffer != null && trackIndex != null && bufferInfo.size > 0) {
                    outBuffer.position(bufferInfo.offset);
                    outBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, outBuffer, bufferInfo);
                }
                codec.releaseOutputBuffer(outputBufferIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases the codec, then stops and releases the muxer, each in its own try so a codec
     * failure doesn't skip the muxer; frames still queued are discarded.
     */
    void releaseResources() {
        try {
            if (codec != null) {
                codec.release();
            }
        } catch (Exception e) {
        }
        try {
            if (muxer != null) {
                muxer.stop();
                muxer.release();
            }
        } catch (Exception e) {
        }

        imageQueue.clear();
        bufferQueue.clear();
    }

    @Override
    public synchronized void stop() {
        if (!recording) {
            return;
        }

        // Cleared first so RecorderThread's loop ends and feed stops queuing frames.
        recording = false;

        if (codec != null && muxer != null) {
            try {
                // A thread must not wait for itself to end.
                if (recorderThread != null && recorderThread != Thread.currentThread()) {
                    // Waiting for RecorderThread keeps encodeFrame and drainEncoder from using the
                    // codec at the same time.
                    recorderThread.join();
                    recorderThread = null;
                }
                drainEncoder();
            } catch (Exception e) {
            }
        }
        releaseResources();
    }

    /**
     * Polls frames and encodes them until recording is cleared or maxDuration elapses; an empty
     * queue is polled again at once without sleeping.
     */
    class RecorderThread extends Thread {
        VideoRecorder recorder;

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();

            while (recorder.recording) {
                try {
                    long bugS = System.currentTimeMillis();
                    VideoYuvImage yuvImage = recorder.imageQueue.poll();
                    if (yuvImage != null) {
                        long queueStart = System.currentTimeMillis();
                        long queueCost = (System.currentTimeMillis() - queueStart);

                        long encodeStart = System.currentTimeMillis();
                        recorder.encodeFrame(yuvImage);
                        long encodeCost = (System.currentTimeMillis() - encodeStart);

                        long takeCost = (int) (System.currentTimeMillis() - bugS);
                        recorder.processFps.add((int) takeCost);
                    }
                } catch (Exception e) {
                }

                // Measured as wall-clock time since this thread began, e.g. maxDuration 5000 ends
                // recording about 5 s after start, whatever the frame timestamps are.
                if (System.currentTimeMillis() - startTime >= recorder.maxDuration) {
                    // stop runs on another thread because it joins this one, which ends right
                    // after the break, so draining begins only once this loop has stopped using
                    // the codec.
                    new Thread() {
                        @Override
                        public void run() {
                            recorder.stop();
                        }
                    }.start();
                    break;
                }
            }
            super.run();
        }
    }
}
