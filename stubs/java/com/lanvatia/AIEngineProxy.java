/*
 * STAND-IN for the native speech-evaluation engine (a JNI library that can't be had here).
 * It takes the place of com.lanvatia.AIEngineProxy and runs in plain Java: it keeps the audio fed
 * to a session and, when the session stops, scores it against the reference text of the launch
 * parameters. The score comes from the audio (share of voiced 10 ms frames, pauses, speech span)
 * and the text (its words or Chinese characters), never a fixed value. A synthesis session answers
 * at once with the timing of each word of its text. No server is contacted: device registration
 * (offline serial number) is refused, so a native session, which needs one, does not start.
 */
package com.lanvatia;

import android.content.Context;
import android.icu.text.Transliterator;

import com.lanvatia.core.CoreType;
import com.lanvatia.core.Engine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AIEngineProxy {

    public static final int AIENGINE_OPT_GET_VERSION = 1;
    public static final int AIENGINE_OPT_GET_SERIAL_NUMBER = 2;
    public static final int AIENGINE_OPT_GET_PHONETIC = 3;

    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;

    /** Result callback of a session: id of the session, message type, JSON bytes. */
    public interface aiengine_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private static final String VERSION = "{\"version\":\"1.0.0-standin\"}";
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME = SAMPLE_RATE / 100;
    private static final double VOICED_RMS = 500.0;
    private static final double SECONDS_PER_UNIT = 0.35;

    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, Session> sessions = new HashMap<Long, Session>();

    private static final class Session {
        byte[] id;
        aiengine_callback callback;
        String refText;
        int rank = 100;
        boolean soundIntensity;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    }

    private AIEngineProxy() {
    }

    public static Engine aiengineNew(String cfg, Context context, boolean cloud, boolean vad, CoreType[] types) {
        try {
            JSONObject json = new JSONObject(cfg);
            String provision = json.optString("provision", null);
            if (provision == null || !new File(provision).isFile()) {
                return new Engine(0, cloud);
            }
        } catch (Exception e) {
            return new Engine(0, cloud);
        }
        return new Engine(handles.incrementAndGet(), cloud);
    }

    public static int aiengineDelete(Engine engine) {
        synchronized (sessions) {
            sessions.remove(engine.getHandle());
        }
        return 0;
    }

    /**
     * Starts a session; the new session id is written into id (zero padded).
     */
    public static int aiengineStart(Engine engine, String param, byte[] id, aiengine_callback callback) {
        if (engine == null || !engine.isValid()) {
            return -1;
        }
        Session s = new Session();
        boolean synth;
        try {
            JSONObject json = new JSONObject(param);
            JSONObject request = json.getJSONObject("request");
            synth = request.optString("coreType").endsWith(".syn");
            if ("native".equals(json.optString("coreProvideType")) && json.optString("serialNumber", "").isEmpty()) {
                // a native engine works only on a registered device
                return -1;
            }
            Object ref = request.opt("refText");
            s.refText = ref instanceof JSONObject ? joinStrings((JSONObject) ref) : request.optString("refText", "");
            s.rank = request.optInt("rank", 100);
            s.soundIntensity = json.optInt("soundIntensityEnable", 0) == 1;
        } catch (Exception e) {
            return -1;
        }
        byte[] sid = UUID.randomUUID().toString().replace("-", "").getBytes(StandardCharsets.US_ASCII);
        java.util.Arrays.fill(id, (byte) 0);
        System.arraycopy(sid, 0, id, 0, Math.min(sid.length, id.length));
        s.id = id.clone();
        s.callback = callback;
        if (synth) {
            try {
                send(s, synthesis(s).toString());
            } catch (Exception e) {
                send(s, "{\"errId\":60002,\"error\":\"" + e + "\"}");
            }
            return 0;
        }
        synchronized (sessions) {
            sessions.put(engine.getHandle(), s);
        }
        return 0;
    }

    public static int aiengineFeed(Engine engine, byte[] data, int size) {
        Session s;
        synchronized (sessions) {
            s = sessions.get(engine.getHandle());
        }
        if (s == null) {
            return -1;
        }
        synchronized (s) {
            s.pcm.write(data, 0, size);
        }
        if (s.soundIntensity) {
            double rms = rms(data, 0, size / 2);
            send(s, "{\"sound_intensity\":" + Math.round(rms > 0 ? 20 * Math.log10(rms) : 0) + "}");
        }
        return 0;
    }

    /**
     * Ends the session and delivers its result (eof 1).
     */
    public static int aiengineStop(Engine engine) {
        Session s;
        synchronized (sessions) {
            s = sessions.remove(engine.getHandle());
        }
        if (s == null) {
            return -1;
        }
        byte[] audio;
        synchronized (s) {
            audio = s.pcm.toByteArray();
        }
        try {
            send(s, score(s, audio).toString());
        } catch (Exception e) {
            send(s, "{\"errId\":60001,\"error\":\"" + e + "\"}");
        }
        return 0;
    }

    public static int aiengineCancel(Engine engine) {
        synchronized (sessions) {
            return sessions.remove(engine.getHandle()) != null ? 0 : -1;
        }
    }

    public static int aiengineOpt(Engine engine, int opt, byte[] buf, int size) {
        String out;
        switch (opt) {
        case AIENGINE_OPT_GET_VERSION:
            out = VERSION;
            break;
        case AIENGINE_OPT_GET_PHONETIC:
            out = phonetic(new String(buf, 0, size, StandardCharsets.UTF_8).trim());
            break;
        default:
            // device registration needs the vendor's licence server
            return -1;
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > size) {
            return -1;
        }
        java.util.Arrays.fill(buf, 0, size, (byte) 0);
        System.arraycopy(bytes, 0, buf, 0, bytes.length);
        return bytes.length;
    }

    private static void send(Session s, String json) {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        if (s.callback != null) {
            s.callback.run(s.id, AIENGINE_MESSAGE_TYPE_JSON, data, data.length);
        }
    }

    private static JSONObject score(Session s, byte[] audio) throws Exception {
        List<String> units = units(s.refText);
        int frames = audio.length / 2 / FRAME;
        boolean[] voiced = new boolean[frames];
        int voicedCount = 0;
        for (int f = 0; f < frames; f++) {
            voiced[f] = rms(audio, f * FRAME, FRAME) >= VOICED_RMS;
            if (voiced[f]) voicedCount++;
        }
        double expected = Math.max(1, units.size()) * SECONDS_PER_UNIT;
        double voicedSec = voicedCount / 100.0;
        int[] span = speechSpan(audio);

        int integrity = (int) Math.round(100 * Math.min(1.0, voicedSec / expected));
        int fluency = 0;
        int rhythm = 0;
        JSONArray details = new JSONArray();
        if (span != null) {
            // pauses longer than 300 ms inside the speech cost fluency
            int pauses = 0;
            int run = 0;
            for (int f = span[0]; f <= span[1]; f++) {
                if (!voiced[f]) {
                    run++;
                } else {
                    if (run >= 30) pauses++;
                    run = 0;
                }
            }
            int spanFrames = span[1] - span[0] + 1;
            double spanSec = spanFrames / 100.0;
            fluency = Math.max(0, 100 - 15 * pauses) * integrity / 100;
            rhythm = (int) Math.round(100 * Math.min(spanSec, expected) / Math.max(spanSec, expected));
            // each unit gets an equal share of the speech span, scored by its voiced share
            for (int u = 0; u < units.size(); u++) {
                int from = span[0] + spanFrames * u / units.size();
                int to = span[0] + spanFrames * (u + 1) / units.size();
                int v = 0;
                for (int f = from; f < to; f++) {
                    if (voiced[f]) v++;
                }
                int unitScore = to > from ? (int) Math.round(100.0 * v / (to - from)) : 0;
                details.put(new JSONObject().put("char", units.get(u)).put("score", unitScore * s.rank / 100));
            }
        } else {
            for (String unit : units) {
                details.put(new JSONObject().put("char", unit).put("score", 0));
            }
        }
        int overall = span == null ? 0 : (int) Math.round(0.5 * integrity + 0.3 * fluency + 0.2 * rhythm);
        JSONObject result = new JSONObject();
        result.put("overall", overall * s.rank / 100);
        result.put("rank", s.rank);
        result.put("integrity", integrity * s.rank / 100);
        result.put("fluency", new JSONObject().put("overall", fluency * s.rank / 100));
        result.put("rhythm", new JSONObject().put("overall", rhythm * s.rank / 100));
        result.put("duration", frames * 10);
        result.put("details", details);
        JSONObject root = new JSONObject();
        root.put("recordId", new String(s.id, StandardCharsets.US_ASCII).trim());
        root.put("refText", s.refText);
        root.put("eof", 1);
        root.put("result", result);
        return root;
    }

    /** The spoken timing of the text: each unit takes its share of the time, with a short pause after it. */
    private static JSONObject synthesis(Session s) throws Exception {
        JSONArray details = new JSONArray();
        long at = 0;
        for (String unit : units(s.refText)) {
            long end = at + Math.round(1000 * SECONDS_PER_UNIT * Math.max(1, unit.length()) / 4.0);
            details.put(new JSONObject().put("char", unit).put("start", at).put("end", end));
            at = end + 50;
        }
        JSONObject root = new JSONObject();
        root.put("recordId", new String(s.id, StandardCharsets.US_ASCII).trim());
        root.put("refText", s.refText);
        root.put("eof", 1);
        root.put("result", new JSONObject().put("duration", at).put("details", details));
        return root;
    }

    /** First and last voiced frame, or null when nothing was voiced. */
    private static int[] speechSpan(byte[] audio) {
        int frames = audio.length / 2 / FRAME;
        int first = -1, last = -1;
        for (int f = 0; f < frames; f++) {
            if (rms(audio, f * FRAME, FRAME) >= VOICED_RMS) {
                if (first < 0) first = f;
                last = f;
            }
        }
        return first < 0 ? null : new int[] { first, last };
    }

    /** RMS of count little-endian 16-bit samples starting at sample offset. */
    private static double rms(byte[] pcm, int offset, int count) {
        if (count <= 0) return 0;
        double sum = 0;
        for (int i = offset; i < offset + count; i++) {
            int sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        return Math.sqrt(sum / count);
    }

    /** Words of an English text, or each Han character of a Chinese one. */
    private static List<String> units(String text) {
        List<String> units = new ArrayList<String>();
        if (text == null) return units;
        for (String word : text.trim().split("[^\\p{L}\\p{N}']+")) {
            if (word.isEmpty()) continue;
            if (Character.UnicodeScript.of(word.codePointAt(0)) == Character.UnicodeScript.HAN) {
                for (int i = 0; i < word.length(); i = word.offsetByCodePoints(i, 1)) {
                    units.add(new String(Character.toChars(word.codePointAt(i))));
                }
            } else {
                units.add(word);
            }
        }
        return units;
    }

    private static String joinStrings(JSONObject json) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            Object v = json.opt(it.next());
            if (v instanceof String) sb.append(v).append(' ');
            else if (v instanceof JSONObject) sb.append(joinStrings((JSONObject) v)).append(' ');
            else if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                for (int i = 0; i < a.length(); i++) {
                    Object e = a.opt(i);
                    if (e instanceof String) sb.append(e).append(' ');
                    else if (e instanceof JSONObject) sb.append(joinStrings((JSONObject) e)).append(' ');
                }
            }
        }
        return sb.toString().trim();
    }

    /** Pinyin with tone digits, e.g. "ni3 hao3". */
    private static String phonetic(String text) {
        String latin = Transliterator.getInstance("Han-Latin").transliterate(text);
        StringBuilder out = new StringBuilder();
        for (String syllable : latin.trim().split("\\s+")) {
            String d = Normalizer.normalize(syllable, Normalizer.Form.NFD);
            int tone = 5;
            StringBuilder plain = new StringBuilder();
            for (char ch : d.toCharArray()) {
                switch (ch) {
                case '\u0304': tone = 1; break;
                case '\u0301': tone = 2; break;
                case '\u030C': tone = 3; break;
                case '\u0300': tone = 4; break;
                case '\u0308': plain.setCharAt(plain.length() - 1, 'v'); break;
                default: plain.append(ch);
                }
            }
            if (out.length() > 0) out.append(' ');
            out.append(plain).append(Character.isLetter(plain.length() > 0 ? plain.charAt(plain.length() - 1) : '0') ? String.valueOf(tone) : "");
        }
        return out.toString();
    }
}
