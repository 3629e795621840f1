/*
 * Runs one speech recognition session as a status-driven loop. Each call to process() runs the
 * handler for the current status, and each handler moves the session on: init connects and goes to
 * start, start launches the recorder and goes to recording, recording feeds audio, stoprecord
 * flushes the queue and goes to waitresult, and waitresult polls for results. onRecordData copies
 * PCM into pendingAudio. feedNextChunk then moves each chunk to sentAudio and writes it into
 * resultBuffer, which reports begin and end of speech, volume and results. Results reach the
 * listener either as parsed grammar lists or as text with semantics. onSessionEnd records
 * statistics and sends a final onCancel or onEnd.
 */
package com.iflytek.msc.recognize;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.config.EngineMode;
import com.iflytek.msc.session.BaseSession;
import com.iflytek.msc.util.ConnectionChecker;
import com.iflytek.msc.util.MscLog;
import com.iflytek.msc.util.ResultParser;
import com.iflytek.record.PcmRecorder;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.upload.LogUploader;
import com.iflytek.upload.StatsCollector;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecognizerSession extends BaseSession implements PcmRecorder.Listener {
    /**
     * Static, so every instance shares these counters; onSessionEnd overwrites them with the
     * buffer's "upflow" and "downflow" values, and the last session to end wins.
     */
    public static int upFlow = 0;
    public static int downFlow = 0;

    /**
     * Read without locking by several methods; volatile makes a listener set in startListening
     * visible to other threads.
     */
    protected volatile RecognizerListener listener = null;
    protected long recordStartTime = 0;
    private long lastWriteTime = 0;
    /**
     * prepare recomputes this from scene on every session, so the initial value does not carry
     * over.
     */
    protected boolean smsMode = true;
    protected ResultBuffer resultBuffer = new ResultBuffer();
    protected PcmRecorder recorder = null;
    protected String scene = null;
    protected String grammarName = null;
    // 待发送录音
    protected ConcurrentLinkedQueue<byte[]> pendingAudio = null;
    // 已经发送录音
    protected ConcurrentLinkedQueue<byte[]> sentAudio = null;
    /**
     * Holds each non-empty result decoded as UTF-8; onSessionEnd only checks whether it is empty.
     */
    protected ArrayList<String> resultTexts = null;

    public RecognizerSession(Context ctx) {
        super(ctx);
        // Both queues are concurrent because onRecordData can add chunks while the session loop
        // polls them.
        this.pendingAudio = new ConcurrentLinkedQueue();
        this.sentAudio = new ConcurrentLinkedQueue();
        this.resultTexts = new ArrayList();
    }

    /**
     * Stamping lastResultTime here means every response restarts the wait that awaitResult checks
     * with checkTimeout.
     */
    private void processResult(boolean last) throws SpeechError, UnsupportedEncodingException {
        StatsCollector.getTracker("asr").addEvent("rsp");
        lastResultTime = SystemClock.elapsedRealtime();
        if (this.resultBuffer.getResult() != null && this.resultBuffer.getResult().length > 0)
            this.resultTexts.add(new String(this.resultBuffer.getResult(), "utf-8"));

        if (this.useGrammarResult()) {
            this.deliverResults();
        } else {
            this.deliverResult(last);
        }
    }

    /**
     * hasResult delivers an intermediate result, resultOver delivers the final one, and noResult
     * does nothing.
     */
    private void handleResultState() throws SpeechError, UnsupportedEncodingException {
        ResultBuffer.ResultState state = this.resultBuffer.getResultState();
        switch (state) {
            case hasResult:
                processResult(false);
                break;
            case resultOver:
                processResult(true);
                break;
            case noResult:
            default:
                break;
        }
    }

    /**
     * The grammar path is used when a tag was passed to startListening or the "grt" parameter is
     * present.
     */
    private boolean useGrammarResult() {
        return !TextUtils.isEmpty(this.grammarName) || this.getParams().hasKey("grt");
    }

    /**
     * Clearing the field makes the repeated calls from finishRecording and awaitResult do nothing
     * after the first.
     */
    private void releaseRecorder() {
        if (this.recorder != null) {
            this.recorder.stopRecording();
            this.recorder = null;
        }
    }

    @Override
    protected void process() throws Exception {
        // Only one handler runs per call; each handler changes status for the next call.
        if (this.status == BaseSession.Status.init) {
            this.connect();
        } else if (this.status == BaseSession.Status.start) {
            this.startRecording();
        } else if (this.status == BaseSession.Status.recording) {
            this.continueRecording();
        } else if (this.status == BaseSession.Status.stoprecord) {
            this.finishRecording();
        } else if (this.status == BaseSession.Status.waitresult) {
            this.awaitResult();
        }
        super.process();
    }

    @Override
    public void onError(SpeechError error) {
        // Keeping the error lets onSessionEnd pass it to onEnd and to endSession as "error" plus
        // its code.
        this.error = error;
        this.requestExit();
    }

    public synchronized void startListening(String scene, String utdId, String tag, RecognizerListener listener) {
        StatsCollector.getInstance().beginSession("asr", utdId);
        this.listener = listener;
        // The default "sms" scene applies only when both scene and tag are empty; scene null with
        // tag "menu" leaves scene null, so prepare picks the 20000 ms timeout.
        if (TextUtils.isEmpty(scene) && TextUtils.isEmpty(tag)) {
            this.scene = "sms";
        } else {
            this.scene = scene;
        }

        // Parameters are set before startSession so that later steps reading getParams see this
        // session's values.
        this.setParams(utdId);
        this.grammarName = tag;
        MscLog.log("startListening called");
        this.startSession();
    }


    /***************************************
     *
     * 录音相关 callback
     *
     ***************************************/
    public void deliverResult(boolean last) throws SpeechError, UnsupportedEncodingException {
        MscLog.log("msc result time:" + System.currentTimeMillis());
        RecognizerResult result = new RecognizerResult();
        // Text and semantics are both parsed from the same result bytes.
        result.text = ResultParser.getText(this.resultBuffer.getResult(), "utf-8");
        ResultParser.parseSemanteme(result, this.resultBuffer.getResult(), "utf-8");

        boolean semanticFinished = false;
        // The result counts as finished when it is the last one, when the parser's static
        // isLastResult is set, or when at least one semantic item was found; an intermediate
        // result with one semanteme therefore ends the session.
        if (last || ResultParser.isLastResult || result.semanteme.size() > 0) {
            semanticFinished = true;
        }

        // Once exiting, results are still parsed but not delivered.
        if (this.listener != null && this.status != BaseSession.Status.exiting) {
            if (!this.rawResult) {
                ArrayList results = new ArrayList();
                results.add(result);
                this.listener.onResults(results, semanticFinished);
            } else {
                ArrayList results = this.buildResultList();
                this.listener.onResults(results, semanticFinished);
            }
        }

        // A finished result ends the session even if no listener received it.
        if (semanticFinished) {
            this.requestExit();
        }

    }

    public void enqueueAudio(byte[] buffer) {
        // Dropping null chunks keeps a null from poll meaning only that the queue is empty.
        if (buffer != null && buffer.length != 0) {
            this.pendingAudio.add(buffer);
        }
    }

    public void notifyVolumeChanged(byte[] buffer, int volumn) {
        if (this.listener != null && this.status != BaseSession.Status.exiting) {
            this.listener.onVolumeChanged(volumn);
        }
    }

    @Override
    public void onRecordData(byte[] buffer, int offset, int len) {
        if (len > 0 && this.status != BaseSession.Status.exiting) {
            // Copying the slice keeps the queued bytes independent of the recorder's buffer after
            // this callback returns.
            byte data[] = new byte[len];
            System.arraycopy(buffer, offset, data, 0, len);
            this.enqueueAudio(data);
        }
    }


    /***************************************
     *
     * 主流程
     *
     ***************************************/
    protected void writeAudio(byte[] ab, boolean notify) throws SpeechError {
        this.resultBuffer.writeAudio(ab, ab.length);
        if (notify) {
            // Status 1 is recorded as the "asr.bos" event and status 3 as "asr.eos"; other values
            // only report volume.
            int state = this.resultBuffer.getAudioStatus();
            if (state == 1) {
                StatsCollector.getTracker("asr").addEvent("asr.bos");
            }

            if (state == 3) {
                StatsCollector.getTracker("asr").addEvent("asr.eos");
                // End of speech stops recording, and no volume is reported for that chunk.
                this.notifyEndOfSpeech();
            } else {
                int volume = this.resultBuffer.getVolume();
                MscLog.log("QISRAudioWrite volume:" + volume);
                this.notifyVolumeChanged(ab, volume);
            }
        }
    }

    @Override
    protected void onSessionEnd() {
        MscLog.log("onSessionEnd");
        this.releaseRecorder();
        // Flow counters and ids are read before endSession below.
        upFlow = this.resultBuffer.getIntValue("upflow");
        downFlow = this.resultBuffer.getIntValue("downflow");
        String loginId = this.resultBuffer.getStringValue("loginid");
        StatsCollector.getTracker("asr").addValue("lgid", loginId);
        String sessionId = this.resultBuffer.getStringValue("sessionid");
        StatsCollector.getTracker("asr").addValue("sid", sessionId);
        // With no result and no error, error 10118 is raised only when the "eme" parameter is
        // true.
        if (this.resultTexts.size() <= 0 && this.error == null) {
            if (this.getParams().getBoolean("eme", false)) {
                this.error = new SpeechError(11, 10118);
            }
        }

        // A user cancel takes precedence over an error as the end reason.
        if (this.userCancelled) {
            this.resultBuffer.endSession("user abort");
        } else if (this.error != null) {
            this.resultBuffer.endSession("error" + this.error.getErrorCode());
        } else {
            this.resultBuffer.endSession("success");
        }

        if (this.error != null) {
            StatsCollector.getTracker("asr").setErrorCode(this.error.getErrorCode());
        }

        // The base class finishes first, so listener callbacks come after it.
        super.onSessionEnd();
        StatsCollector.getTracker("asr").addEvent("end");
        if (this.listener != null) {
            if (this.userCancelled) {
                MscLog.log("RecognizerListener#onCancel");
                this.listener.onCancel();
            } else {
                MscLog.log("RecognizerListener#onEnd");
                this.listener.onEnd(this.error);
            }
        }

        boolean success = this.error == null;

        StatsCollector.getInstance().endSession(this.context, success);
        LogUploader.getInstance().upload(this.context);
    }

    public boolean feedNextChunk(boolean notify) throws SpeechError, InterruptedException {
        // Returning false tells the caller the queue is empty, so it can sleep or end the audio.
        if (this.pendingAudio.size() == 0) {
            return false;
        } else {
            byte[] ab = this.pendingAudio.poll();
            // Adding to sentAudio before writing keeps every polled chunk in the sent history even
            // if writeAudio throws.
            this.sentAudio.add(ab);
            this.writeAudio(ab, notify);
            long now = System.currentTimeMillis();
            // Example: the previous write was 10 ms ago and another chunk is waiting, so the loop
            // sleeps 45 ms; if the queue is now empty, it does not sleep.
            long duration = now - this.lastWriteTime;
            // Slow down when chunks are written back to back and more are waiting.
            if (duration < 20L && this.pendingAudio.size() > 0) {
                Thread.sleep(45L);
            }

            // This stores the time taken before any sleep, so the next gap includes the 45 ms
            // pause.
            this.lastWriteTime = now;
            return true;
        }
    }

    /**
     * Moves every pending chunk to sentAudio and returns that live queue itself, not a copy.
     */
    public ConcurrentLinkedQueue<byte[]> drainAudio() {
        do {
            byte[] data = this.pendingAudio.poll();
            if (data == null) {
                return this.sentAudio;
            }

            this.sentAudio.add(data);
        } while (true);
    }

    @Override
    public void cancel() {

        // The abort event is logged only for a session that is still running.
        if (getStatus() != BaseSession.Status.exited && getStatus() != BaseSession.Status.exiting && getStatus() != BaseSession.Status.idle) {
            StatsCollector.getTracker("asr").addAbortEvent("asr.cancel");
        }
        // The recorder is stopped but kept, and releaseRecorder clears it later.
        if (this.recorder != null) {
            this.recorder.stopRecording();
        }
        super.cancel();
    }

    public synchronized boolean stopRecognize() {
        // This only works while recording; a second call, or a call before recording starts,
        // returns false.
        if (this.status != BaseSession.Status.recording) {
            MscLog.log("stopRecognize fail  status is :" + this.status);
            return false;
        } else {
            if (this.recorder != null) {
                this.recorder.stopRecording();
            }
            // stoprecord makes process call finishRecording, which flushes the remaining queued
            // audio.
            setStatus(BaseSession.Status.stoprecord);
            return true;
        }
    }

    public void notifyEndOfSpeech() {
        // The status guard means end of speech from writeAudio or from the timeout fires
        // onEndOfSpeech only once.
        if (BaseSession.Status.recording == this.status) {
            this.stopRecognize();
            if (this.listener != null) {
                this.listener.onEndOfSpeech();
            }
        }
    }

    @Override
    protected void prepare() {
        this.smsMode = true;
        // A scene containing "sms", such as "sms_chat", gets 30000 ms; any other or empty scene
        // gets 20000 ms, and speech_timeout overrides both.
        if (!TextUtils.isEmpty(this.scene) && this.scene.contains("sms")) {
            this.smsMode = true;
            this.speechTimeout = 30000;
        } else {
            this.smsMode = false;
            this.speechTimeout = 20000;
        }

        this.speechTimeout = this.getParams().getInt("speech_timeout", this.speechTimeout);
        MscLog.log("mSpeechTimeOut=" + this.speechTimeout);
        super.prepare();
    }


    public ArrayList<RecognizerResult> buildResultList() {
        // Returns the whole result as one text item, or an empty list when there is no result or
        // decoding fails.
        ArrayList result = new ArrayList();

        try {
            RecognizerResult rr = new RecognizerResult();
            if (this.resultBuffer.getResult() != null) {
                rr.text = new String(this.resultBuffer.getResult(), "utf-8");
                result.add(rr);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }


    public void deliverResults() throws SpeechError, UnsupportedEncodingException {
        if (this.listener != null && this.status != BaseSession.Status.exiting) {
            if (!this.rawResult) {
                // Local engine mode and cloud mode use different parsers for the same bytes.
                ArrayList results = EngineMode.isLocal(this.getParams()) ? ResultParser.parseLocalResults(this.resultBuffer.getResult(), "utf-8") : ResultParser.parseResults(this.resultBuffer.getResult(), "utf-8");
                this.listener.onResults(results, true);
            } else {
                ArrayList results = this.buildResultList();
                this.listener.onResults(results, true);
            }
        }
        // Grammar results always end the session, even with no listener.
        this.requestExit();
    }


    void connect() throws SpeechError, IOException {
        MscLog.log("start connecting");
        // The connectivity check runs only for non-local engine modes.
        if (!EngineMode.isLocal(getParams())) {
            ConnectionChecker.check(this.context);
        }
        ResultBuffer.init(this.context, SpeechRecognizer.getRecognizer().getInitParam());
        this.setStatus(BaseSession.Status.start);
    }


    void startRecording() throws SpeechError, IOException, InterruptedException {
        MscLog.log("start  record");
        // The recorder object is created even when exiting but is started only otherwise.
        this.recorder = new PcmRecorder(SpeechConfig.getSampleRate(), SpeechConfig.getTimeInterval());
        if (this.status != BaseSession.Status.exiting) {
            this.recorder.startRecording(this);
        }

        // This time is the base for the speechTimeout check in continueRecording.
        this.recordStartTime = SystemClock.elapsedRealtime();
        this.resultBuffer.beginSession(this.context, this.scene, this.getParams(), this.grammarName, this.smsMode);
        this.setStatus(BaseSession.Status.recording);
        if (this.status != BaseSession.Status.exiting && this.listener != null) {
            this.listener.onBeginOfSpeech();
        }
    }

    void continueRecording() throws SpeechError, IOException, InterruptedException {
        // A delivered chunk may carry a new result; an empty queue waits 20 ms before the next
        // loop.
        if (this.feedNextChunk(true)) {
            if (this.resultBuffer.hasNewResult()) {
                this.handleResultState();
            }
        } else {
            Thread.sleep(20L);
        }
        // Example: with speechTimeout 20000, after 20001 ms notifyEndOfSpeech moves the session to
        // stoprecord.
        long consumed = SystemClock.elapsedRealtime() - this.recordStartTime;
        if (consumed > speechTimeout) {
            this.notifyEndOfSpeech();
        }

    }

    void finishRecording() throws SpeechError, IOException, InterruptedException {
        // One queued chunk is written per call, and only an empty queue ends the audio and moves
        // on to waitresult.
        this.releaseRecorder();
        boolean notify = true;
        if (!this.feedNextChunk(notify)) {
            this.resultBuffer.endAudio();
            this.setStatus(BaseSession.Status.waitresult);
        }
    }

    void awaitResult() throws SpeechError, InterruptedException, UnsupportedEncodingException {
        this.releaseRecorder();
        this.handleResultState();
        // The session waits 100 ms only while still waiting; a final result that requested exit
        // skips the wait.
        if (this.status == BaseSession.Status.waitresult) {
            Thread.sleep(100L);
        }
        // The wait is measured from the last response time set in processResult.
        checkTimeout(lastResultTime, resultTimeout);
        return;
    }
}
