package com.alranex.powerpms.tool;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.alranex.powerpms.utils.MyLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * 录音并转为mp3: records 16-bit mono PCM from the microphone into the raw file, then encodes the
 * raw file into the mp3 file with the LAME encoder of the jump3r library.
 */
public class AudioRecorder2Mp3Util {
    private static final String TAG = "AudioRecorder2Mp3Util";
    /**
     * 8000 samples per second of 16-bit mono is 16000 bytes per second of raw file; raw2mp3
     * assumes this same rate and format.
     */
    private static final int SAMPLE_RATE = 8000;
    /**
     * Bit rate in kbit/s given to the encoder; 32 kbit/s makes about 4000 bytes of mp3 per second.
     */
    private static final int BIT_RATE = 32;

    private final String rawPath;
    private final String mp3Path;
    private AudioRecord audioRecord;
    private int bufferSize;
    /**
     * Volatile so the record thread sees the false written by stopRecordingAndConvertFile and
     * leaves its loop.
     */
    private volatile boolean isRecording = false;
    private Thread recordThread;

    /**
     * The activity is not needed for recording; the caller may pass null.
     */
    public AudioRecorder2Mp3Util(Activity activity, String rawPath, String mp3Path) {
        this.rawPath = rawPath;
        this.mp3Path = mp3Path;
    }

    /**
     * Starts writing the microphone's samples into the raw file, from its start. Does nothing
     * while already recording or when the microphone cannot be opened.
     */
    public boolean startRecording() {
        if (isRecording) {
            return false;
        }
        if (audioRecord == null) {
            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // A negative result is one of AudioRecord's error codes for an unsupported rate or
            // format.
            if (bufferSize <= 0) {
                return false;
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            MyLog.e(TAG, "录音设备初始化失败");
            return false;
        }
        audioRecord.startRecording();
        // Set before the thread starts; its loop would end at once while this is still false.
        isRecording = true;
        recordThread = new Thread(this::writeRawFile, TAG);
        recordThread.start();
        return true;
    }

    private void writeRawFile() {
        byte[] buffer = new byte[bufferSize];
        // FileOutputStream truncates, so each recording replaces the previous raw file; closing
        // the stream flushes the buffer.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(rawPath))) {
            while (isRecording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // A negative read is an error code and is skipped; the loop keeps reading until
                // stopped.
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            MyLog.e(TAG, "写入录音文件失败：" + e);
        }
    }

    /**
     * Stops the recording and encodes what the raw file holds into the mp3 file.
     */
    public boolean stopRecordingAndConvertFile() {
        if (!isRecording) {
            return false;
        }
        isRecording = false;
        audioRecord.stop();
        try {
            // Waits until the thread has closed the raw file, so the encoder reads every byte that
            // was recorded.
            recordThread.join();
            raw2mp3(rawPath, mp3Path);
            return true;
        } catch (InterruptedException | IOException e) {
            MyLog.e(TAG, "转换mp3失败：" + e);
            return false;
        }
    }

    private static void raw2mp3(String rawPath, String mp3Path) throws IOException {
        // The encoder's parts are joined as the library's own LameEncoder joins them; LameEncoder
        // itself is not used because it needs javax.sound, which Android lacks.
        Lame lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);

        LameGlobalFlags flags = lame.lame_init();
        flags.num_channels = 1;
        flags.in_samplerate = SAMPLE_RATE;
        flags.brate = BIT_RATE;
        flags.mode = MPEGMode.MONO;
        flags.write_id3tag_automatic = false;
        lame.lame_init_params(flags);

        // One second per chunk: 16000 bytes give 8000 samples.
        byte[] pcm = new byte[SAMPLE_RATE * 2];
        int[] samples = new int[SAMPLE_RATE];
        // 17200 bytes, the encoder's worst-case output for 8000 samples: 1.25 times the sample
        // count plus 7200.
        byte[] mp3 = new byte[(int) (1.25 * SAMPLE_RATE) + 7200];
        try (InputStream in = new BufferedInputStream(new FileInputStream(rawPath));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(mp3Path))) {
            int read;
            while ((read = readFully(in, pcm)) > 0) {
                // An odd trailing byte, half a sample, is dropped.
                int count = read / 2;
                // Little-endian 16-bit samples, scaled to the encoder's 32-bit range.
                for (int i = 0; i < count; i++) {
                    // The sign comes from the high byte and the low byte is masked to 0..255; e.g.
                    // bytes 0x34, 0x12 give 0x1234, then 0x12340000.
                    samples[i] = ((pcm[2 * i + 1] << 8) | (pcm[2 * i] & 0xff)) << 16;
                }
                out.write(mp3, 0, lame.lame_encode_buffer_int(flags, samples, samples, count, mp3, 0, mp3.length));
            }
            // Writes the frames still held inside the encoder; without it the end of the recording
            // is lost.
            out.write(mp3, 0, lame.lame_encode_flush(flags, mp3, 0, mp3.length));
        } finally {
            // Runs even when reading or writing fails.
            lame.lame_close(flags);
        }
    }

    /**
     * Fills the buffer unless the stream ends; returns less than its length only at the end, and 0
     * once nothing is left.
     */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        int read;
        while (total < buffer.length && (read = in.read(buffer, total, buffer.length - total)) != -1) {
            total += read;
        }
        return total;
    }

    /**
     * 1 deletes the raw file, 2 the mp3 file, 3 both.
     */
    public void cleanFile(int cleanFlag) {
        if (cleanFlag == 1 || cleanFlag == 3) {
            new File(rawPath).delete();
        }
        if (cleanFlag == 2 || cleanFlag == 3) {
            new File(mp3Path).delete();
        }
    }

    /**
     * Frees the microphone; a later startRecording opens it again.
     */
    public void close() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
