/*
 * Runs one scoring, synthesis or replay task on its own thread. Producers hand engine JSON
 * messages to offerMessage, run() takes them from a shared blocking queue, and postJsonResult
 * turns each into a result and passes it to the launch listener for score tasks or the synthesis
 * listener for syn tasks. The volatile isRunning flag ties these together: while it is true,
 * messages are queued; once finish() or finish2() clears it, the loop ends, the queue is drained,
 * and later messages are dispatched on the caller's thread. An optional countdown needs prepare()
 * and then countdown(), and when the delay passes the timer task calls finish(). Only the
 * five-argument constructor, and the constructors delegating to it, start the thread.
 */
package com.lanvatia.cube;

import android.media.MediaPlayer;
import android.util.Log;

import com.lanvatia.core.CoreService;
import com.lanvatia.core.CoreType;
import com.lanvatia.core.Engine;
import com.lanvatia.core.OnLaunchProcessListener;
import com.lanvatia.core.OnSyntheProcessListener;
import com.lanvatia.cube.output.JsonMessage;
import com.lanvatia.cube.output.JsonResult;
import com.lanvatia.cube.output.RecordFile;
import com.lanvatia.cube.param.CoreLaunchParam;
import com.lanvatia.cube.policy.ChinesePostProcess;
import com.lanvatia.cube.policy.ScorePostProcess;
import com.lanvatia.cube.util.logger.Logger2;
import com.lanvatia.media.AIRecorder;
import com.lanvatia.media.OnReplayListener;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 一个评测、合成或回放任务：在独立线程中轮询引擎返回的json消息，并分发给对应的监听器。
 */
public final class Assignment extends Thread {

    private static final String TAG = "Assignment";

    /**
     * Shared core service; finish() uses it to stop the engine's recording or synthesis.
     */
    private CoreService coreService = CoreService.getInstance();

    private Date date;
    private Engine engine;
    private AssignType assignType;
    private CoreLaunchParam coreParam;

    /**
     * Volatile because the polling thread reads it while producers, the timer thread and finishing
     * callers write it; it keeps run() looping and decides in offerMessage whether to queue a
     * message or dispatch it directly.
     */
    private volatile boolean isRunning;
    /**
     * True only between countdown() scheduling the timer and either finish() cancelling it or the
     * timer task firing; it is package-private so the task can clear it.
     */
    boolean isCounting;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Countdown delay in milliseconds for Timer.schedule; -1 and Long.MAX_VALUE both mean no
     * countdown, so prepare() and countdown() do nothing for them.
     */
    private long expiration;

    private AssignmentRunnable runnable;

    private OnLaunchProcessListener onLaunchProcessListener;
    private OnSyntheProcessListener onSyntheProcessListener;

    private AIRecorder recorder;
    private MediaPlayer mediaPlayer;

    private OnReplayListener onReplayListener;

    private RecordFile recordFile;

    /**
     * Unbounded queue shared by producers and the polling thread, so a timed offer normally
     * succeeds at once; run() and drainMessages() empty it.
     */
    private LinkedBlockingQueue<JsonMessage> messageQueue = new LinkedBlockingQueue<>();

    /**
     * Every log call reads the stack frame at this index to print class, method, file and line;
     * run() clamps it to the stack length.
     */
    int medStackIndex = 2; //日志中获取调用者信息所用的线程堆栈下标

    /**
     * 动态实例化对象，时间取当前时刻，不设置倒计时：
     */
    public Assignment(AssignType assignType, Engine engine, CoreLaunchParam coreParam) {
        this(assignType, engine, coreParam, new Date());
    }

    /**
     *  动态实例化对象，不设置倒计时：
     */
    public Assignment(AssignType assignType, Engine engine, CoreLaunchParam coreParam, Date date) {
        // Passes -1 as the expiration, which prepare() and countdown() treat as no countdown.
        this(assignType, engine, coreParam, date, -1);
    }

    /**
     * 完全动态定制化实例化对象，并启动线程：
     */
    public Assignment(AssignType assignType, Engine engine, CoreLaunchParam coreParam, Date date, long expiration) {
        this.assignType = assignType;
        this.engine = engine;
        this.coreParam = coreParam;
        this.date = date;
        this.expiration = expiration;
        this.isRunning = true;
        // The thread starts inside the constructor, so run() may already be polling before the
        // caller sets listeners; postJsonResult calls the listener for its type directly, so that
        // listener has to be set before the first message is offered.
        start();
    }

    /**
     * 动态实例化对象，不关联引擎：
     */
    public Assignment(AssignType assignType, Date date){
        // Long.MAX_VALUE also disables the countdown; engine and coreParam stay null on this path.
        this(assignType, date, Long.MAX_VALUE);
    }

    /**
     * 完全动态定制化实例化对象，包括expiration，此构造不启动线程：
     */
    public Assignment(AssignType assignType, Date date, long expiration){
        // Does not call start(); with isRunning true, offerMessage queues messages that only a
        // started run() or a later drain will dispatch.
        this.assignType = assignType;
        this.date = date;
        this.expiration = expiration;
        this.isRunning = true;
    }

    /**
     * 向assignment关联的poller消息队列中添加一个json消息；assignment已结束时直接分发该消息
     * @param jsonMessage json消息
     * @param timeout 超时时间
     * @param unit 时间单位，一般为{@link TimeUnit#MILLISECONDS}
     */
    public boolean offerMessage(JsonMessage jsonMessage, long timeout, TimeUnit unit){
        try {
            // While running, the message goes to the queue for run() to dispatch; after a finish
            // it is dispatched right here on the caller's thread.
            if (isRunning) {
                boolean offered = messageQueue.offer(jsonMessage, timeout, unit);
                // Re-check after the offer: if finish() cleared the flag meanwhile, run() may
                // already have drained the queue and exited, so the message is drained here rather
                // than left behind; the queue gives each message to only one drainer.
                if (!isRunning) {
                    drainMessages();
                }
                return offered;
            }
            // Returns false for a null message or a null converted result, and true once the
            // result is dispatched.
            return postJsonMessage(jsonMessage);
        } catch (InterruptedException e) {
            // An interrupt during the timed offer is logged and reported as false; catching
            // InterruptedException leaves the thread's interrupt status cleared.
            Logger2.warn(e, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+" assignment offerMessage interrupted, assignment is \""+this+"\"" );
        }
        return false;
    }

    /**
     * 从poller消息队列的队头取得一个json消息
     * @param timeout 超时设置
     * @param unit 时间单位，一般为{@link TimeUnit#MILLISECONDS}
     * @return null - 超时或被中断
     */
    public JsonMessage pollMessage(long timeout, TimeUnit unit){
        try {
            // Returns null when nothing arrives within the timeout; run() passes 1000 ms, so it
            // rechecks isRunning at least once a second.
            return messageQueue.poll(timeout, unit);
        } catch (InterruptedException e) {
            Logger2.warn(e, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+" assignment pollMessage interrupted, assignment is \""+this+"\"" );
        }
        return null;
    }

    /**
     * 启动倒计时，需先调用{@link #prepare()}。
     */
    public void countdown(){
        // Uses the same sentinels as prepare(), and prepare() must have run first or timer is
        // null. For an expiration of 5000, the task fires finish() after 5 s unless finish()
        // cancels it sooner.
        if(expiration != Long.MAX_VALUE && -1 != expiration) {
            isCounting = true;
            timer.schedule(timerTask, expiration);
            Log.d(TAG, "countdown with expiration "+expiration);
        }
    }

    /**
     * 通用的结束指令方法：
     */
    public void finish(){
        Logger2.info(null, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+" "+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+" invokes.");
        if(isCounting) {
            Logger2.debug(null, Thread.currentThread().getStackTrace()[medStackIndex].getClassName() + "." + Thread.currentThread().getStackTrace()[medStackIndex].getMethodName() + "(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" + Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")" + " assignment's timer cancelled, assignment is \"" + this + "\"");
            // A cancelled Timer cannot schedule again and a TimerTask runs only once, so a second
            // countdown needs a fresh prepare().
            timer.cancel();
            isCounting = false;
        }
        // Score tasks stop recording; every other type stops synthesis.
        if(engine.isRunning()){
            Logger2.debug(null, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+" assignment's engine stopped, assignment is \""+this+"\" engine is \""+engine+"\"");
            if(assignType == AssignType.score){
                coreService.recordStop(engine);
            }else{
                coreService.synthStop(engine);
            }
        }
        if(runnable != null) {
            Logger2.debug(null, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+" assignment completed, remove assignment \""+this+"\"");
            // Hands off to the runnable's poll(), which the log line above describes as removing
            // this assignment.
            runnable.poll();
        }
        // Clearing the flag ends run() within one poll timeout of up to 1000 ms and sends later
        // offerMessage calls down the direct dispatch path. Anything still queued is
        // dispatched once the loop in run() ends.
        if(isRunning)
            isRunning = false;
    }

    /**
     * 通用的结束指令方法（播放录音专用）：
     */
    public void finish2(){
        Logger2.info(null, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+" "+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+" invokes.");
        // Stops the player only while it is playing but always releases it, then nulls the field
        // so a repeated finish2() skips this block.
        if(mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                Logger2.debug(null, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+" assignment's media player stopped, assignment is \""+this+"\"");
            }
            mediaPlayer.release();
            mediaPlayer = null;
            Logger2.debug(null, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+" assignment's media player released, assignment is \""+this+"\"");
        }
        // The replay listener is called with 0 whether or not a player existed.
        if(getOnReplayListener()!=null) {
            onReplayListener.onAfterReplay(0);
        }
        if(runnable != null){
            Logger2.debug(null, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+" assignment completed, remove assignment \""+this+"\"");
            runnable.poll();
        }
        if(isRunning)
            isRunning = false;
    }

    public AssignType getAssignType() {
        return assignType;
    }

    public CoreLaunchParam getCoreParam() {
        return coreParam;
    }

    public Date getDate() {
        return date;
    }

    public Engine getEngine() {
        return engine;
    }

    public long getExpiration() {
        return expiration;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public OnLaunchProcessListener getOnLaunchProcessListener() {
        return onLaunchProcessListener;
    }

    public OnReplayListener getOnReplayListener() {
        return onReplayListener;
    }

    public OnSyntheProcessListener getOnSyntheProcessListener() {
        return onSyntheProcessListener;
    }

    public RecordFile getRecordFile() {
        return recordFile;
    }

    public AIRecorder getRecorder() {
        return recorder;
    }

    public AssignmentRunnable getRunnable() {
        return runnable;
    }

    /**
     * 初始化倒计时所需的定时器，供{@link #countdown} 使用：
     */
    public void prepare() {
        // Creates a new Timer and task on each call, under the same no-countdown sentinels as
        // countdown().
        if(expiration != Long.MAX_VALUE && -1 != expiration) {
            timer = new Timer();
            timerTask = new AssignmentTimerTask(this);
        }
    }

    public void setAssignType(AssignType assignType) {
        this.assignType = assignType;
    }

    public void setCoreParam(CoreLaunchParam coreParam) {
        this.coreParam = coreParam;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setOnLaunchProcessListener(OnLaunchProcessListener onLaunchProcessListener) {
        this.onLaunchProcessListener = onLaunchProcessListener;
    }

    public void setOnReplayListener(OnReplayListener onReplayListener) {
        this.onReplayListener = onReplayListener;
    }

    public void setOnSyntheProcessListener(OnSyntheProcessListener onSyntheProcessListener) {
        this.onSyntheProcessListener = onSyntheProcessListener;
    }

    public void setRecordFile(RecordFile recordFile) {
        this.recordFile = recordFile;
    }

    public void setRecorder(AIRecorder recorder) {
        this.recorder = recorder;
    }

    public void setRunnable(AssignmentRunnable runnable) {
        this.runnable = runnable;
    }

    private boolean postJsonMessage(JsonMessage message){
        // A null message gives false without any conversion.
        return message!=null&&postJsonResult(message.toJsonResult());
    }

    private boolean postJsonResult(JsonResult result){
        if(result == null) {
            return false;
        }
        // Per the log text, types 1 to 5 mean error, vad, sound, segment and evaluate; other
        // values match no case but are still dispatched below.
        int type = result.getJsonType();
        Logger2.debug(null, Thread.currentThread().getStackTrace()[medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")"+ " assignment receive json from engine, assignment is \""+this+"\" engine is \""+engine+"\""+ " json type is " + type + " \neach type means {\"1\":\"error\",\"2\":\"vad\",\"3\":\"sound\",\"4\":\"segment\",\"5\":\"evaluate\"}");
        RecordFile rf = null;
        switch (type){
            case 5: //{"1":"error","2":"vad","3":"sound","4":"segment","5":"evaluate"}
                Log.d(TAG, "assignment receive evaluate");
                // Only an evaluate result carries the record file to the listener; every other
                // type passes null.
                rf = getRecordFile();
                // finish() runs before the listener is called, so the engine is already stopped;
                // when called from run(), the loop exits after this message.
                finish();
                break;
            case 4:
                Log.d(TAG, "assignment receive segment");
                break;
            case 3:
                Log.d(TAG, "assignment receive sound");
                break;
            case 2:
                Log.d(TAG, "assignment receive vad");
                // A vad message ends the task only when isVadStatus2() is true; other vad messages
                // are just dispatched.
                if(result.isVadStatus2()) {
                    finish();
                }
                break;
            case 1:
                Log.d(TAG, "assignment receive error");
                finish();
                break;
        }
        // Score results are rewritten by a post-processor chosen by core type: ScorePostProcess
        // for English sentence scores, ChinesePostProcess for Chinese word and sentence scores,
        // and no change for any other type. A new processor is built for each message.
        if(assignType == AssignType.score){
            if(coreParam.getCoreType() == CoreType.en_sent_score){
                String text = new ScorePostProcess().process(result.getJsonText());
                result.setJsonText(text);
            }else if(coreParam.getCoreType() == CoreType.cn_word_score || coreParam.getCoreType() == CoreType.cn_sent_score){
                String text = new ChinesePostProcess().process(result.getJsonText());
                result.setJsonText(text);
            }
            getOnLaunchProcessListener().onAfterLaunch(type, result, rf);
        }else if(assignType == AssignType.syn){
            getOnSyntheProcessListener().onAfterSynthe(type, result, null);
        }
        return true;
    }

    @Override
    public void run() {
        // On a JVM the stack holds no frame below a thread's run(): the last one stands in for it.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stack[Math.min(medStackIndex, stack.length - 1)];
        Logger2.info(null, caller.getClassName()+"."+caller.getMethodName()+"(" + caller.getFileName() + ":" +  caller.getLineNumber() + ")"+" "+caller.getMethodName()+" invokes.");
        // Each pass waits up to 1000 ms, so clearing isRunning ends the loop within about a
        // second.
        while (isRunning){
            JsonMessage jsonMessage = pollMessage(1000, TimeUnit.MILLISECONDS);
            if(jsonMessage != null) {
                postJsonResult(jsonMessage.toJsonResult());
            }
        }
        // Dispatches anything queued between the last poll and the clearing of the flag.
        drainMessages();
    }

    /**
     * Takes messages without blocking until the queue is empty; run() and offerMessage can both
     * call it, and each message is dispatched only once.
     */
    private void drainMessages() {
        JsonMessage message;
        while ((message = messageQueue.poll()) != null) {
            postJsonResult(message.toJsonResult());
        }
    }

    @Override
    public String toString() {
        // Used in log lines to identify the assignment by its type and hash code.
        return "A "+assignType+" assignment with hashcode "+hashCode();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Logs the type and running state when the object is finalized.
        Log.d(TAG, "{type:"+assignType+", hashcode:"+hashCode()+", isRunning:"+isRunning+"}");
    }
}
