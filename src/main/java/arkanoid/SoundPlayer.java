/*
 * Plays sounds through the Nokia Sound API in two ways: playTone and playBytes reuse one
 * activeSound, while loadSound fills slot-indexed tables that startSound, stopSound and update
 * drive. Only one slot is current at a time, and a currentSound of 0 means none, so isPlaying
 * never reports slot 0. startSound sets a countdown in elapsed from the slot's byte length, and
 * update, fed time deltas directly or through updateTimer, counts it down to finish or repeat the
 * sound. states is 0 for the slot started last and 1 once it is loaded, stopped or finished.
 */
package arkanoid;

import com.nokia.mid.sound.Sound;

import java.io.IOException;
import java.io.InputStream;

class SoundPlayer {
    public byte[] header = {
        2, 74, 58, -128, 64, 65, 51, 13,
        -88, -110, -80, 35, 4, 26, -127, 104,
        -128, 0
    };
    /**
     * Capacity of every per-slot table; slot indices must stay below it.
     */
    static final short MAX_SOUNDS = 100;
    InputStream stream;          // 输入流 |
    short count = 0;             // 计数 |
    char separator;              // 分隔符 |
    public boolean playing = false;        // 播放标志 |
    public byte[] buffer;        // 缓冲区 |
    public short lastIndex = 0;  // 上次索引 |
    public int[] soundIds = new int[MAX_SOUNDS];      // 声音ID |
    public int[] priorities = new int[MAX_SOUNDS];    // 优先级 |
    public short[] states = new short[MAX_SOUNDS];    // 状态 |
    public int[] durations = new int[MAX_SOUNDS];    // 持续时间 |
    public Sound[] sounds = new Sound[MAX_SOUNDS];   // 声音数组 |
    public Sound activeSound;    // 活动声音 |
    public boolean enabled = true;         // 启用标志 |
    /**
     * A countdown set to byte length minus 45 by startSound and reduced by eight per millisecond
     * in update.
     */
    public int elapsed = 0;               // 剩余播放时间 |
    public short currentSound = 0;   // 当前声音 |
    public short repeatCount = 1;     // 重复次数 |
    public short nextIndex;           // 下一个索引 |
    static Class loader = null;      // 加载器 |

    public SoundPlayer() {
    }

    /**
     * 播放音调
     * @param freq 频率
     * @param duration 持续时间
     */
    public void playTone(short freq, short duration) {
        // One Sound object is reused through init rather than allocating one per tone.
        if (activeSound == null) {
            activeSound = new Sound(freq, duration);
        } else {
            activeSound.init(freq, duration);
        }
        activeSound.play(1);
    }

    /**
     * 播放字节数组
     * @param data 声音数据
     * @return 总是 true
     */
    public boolean playBytes(byte[] data) {
        try {
            if (activeSound == null) {
                activeSound = new Sound(data, 1);
            }
            // A sound in state 0, the value isPlaying treats as playing, is stopped before it is
            // re-initialised with the new data.
            if (activeSound.getState() == 0) {
                activeSound.stop();
            }
            activeSound.init(data, 1);
            activeSound.play(1);
        } catch (Exception e) {
            System.out.println("exception");
        }
        // Returns true even after an exception, so the result carries no failure information.
        return true;
    }

    /**
     * 加载声音
     * @param index 声音索引
     * @param filename 文件名
     */
    public void loadSound(int index, String filename) {
        loader = getClass();
        InputStream inputStream = null;
        byte[] data = null;
        byte[] buffer = new byte[100];
        int read = 0;
        int totalBytes = 0;
        String debugMsg = null;

        // A positive duration marks an already loaded slot, whose Sound is released before
        // reloading; on a first load the duration is still 0.
        if (durations[index] > 0) {
            sounds[index].release();
            sounds[index] = null;
        }

        try {
            inputStream = loader.getResourceAsStream(filename);
            // A missing resource leaves the slot untouched; only IOException is caught.
            if (inputStream != null) {
                // 先读一遍以确定资源长度
                do {
                    read = inputStream.read(buffer);
                    if (read > 0) {
                        totalBytes += read;
                    }
                } while (read > 0);
                inputStream.close();
                // Reopened to read from the start into an array sized by the first pass; the loop
                // below stops when the array is full or the stream ends.
                inputStream = loader.getResourceAsStream(filename);
                data = new byte[(short)totalBytes];
                int got = 0;
                while (got < data.length && (read = inputStream.read(data, got, data.length - got)) > 0)
                    got += read;
                inputStream.close();
                // soundIds takes the slot index, which startSound compares as the priority.
                soundIds[index] = index;
                // durations stores the byte count, not a time; startSound turns it into the
                // elapsed countdown.
                durations[index] = totalBytes;
                sounds[index] = new Sound(data, 5);
                states[index] = 1;
            }
        } catch (IOException e) {
            debugMsg = "LoadSound Failed: " + filename;
            System.out.println(debugMsg);
        }
    }

    public boolean isPastHalf(int index) {
        // If the slot is current and reports state 0 the result is true, and if neither holds it
        // is false. Otherwise elapsed is compared with half its starting value: a current slot not
        // in state 0 is past half once elapsed drops to that value, while a non-current slot in
        // state 0 is past half while elapsed stays above it. For 245 bytes the threshold is 100.
        if ((sounds[index].getState() == 0) == (index == currentSound)) {
            return index == currentSound;
        }
        if (sounds[index].getState() == 0) {
            return elapsed > (durations[index] - 45) / 2;
        }
        return elapsed > (durations[index] - 45) / 2 ? false : true;
    }

    public boolean isPlaying() {
        if (currentSound != 0) {
            // Only the current slot is consulted; other loaded sounds are never reported as
            // playing.
            return sounds[currentSound].getState() == 0;
        }
        return false;
    }

    public void stopSound(short soundIndex) {
        // A request for any slot other than the current one is ignored.
        if (currentSound == soundIndex && sounds[soundIndex] != null) {
            sounds[soundIndex].stop();
            states[soundIndex] = 1;
            currentSound = 0;
            elapsed = 0;
            repeatCount = 1;
        }
    }

    private void finishCurrent(short soundIndex) {
        // Returns the player to idle without stopping the Sound itself.
        states[currentSound] = 1;
        currentSound = 0;
        elapsed = 0;
        repeatCount = 1;
    }

    /**
     * 更新声音
     * @param deltaTime 时间增量
     */
    public void update(int deltaTime) {
        if (currentSound > 0) {
            if (enabled) {
                // A Sound reporting state 1 is treated as finished early and released from
                // tracking.
                if (sounds[currentSound].getState() == 1) {
                    finishCurrent(currentSound);
                }
                if (elapsed > 0) {
                    // Example: 845 bytes start elapsed at 800, so 100 ms of deltas bring it to 0.
                    elapsed -= deltaTime * 8;
                }
                if (elapsed <= 0) {
                    // With repeats left the countdown restarts from the full length and
                    // repeatCount drops by one; repeat 2 gives two 800-unit countdowns for 845
                    // bytes.
                    if (repeatCount == 1) {
                        finishCurrent(currentSound);
                    } else {
                        elapsed = durations[currentSound] - 45;
                        repeatCount--;
                    }
                }
            } else if (sounds[currentSound] != null) {
                // Disabling sound stops the current one at its next update.
                sounds[currentSound].stop();
                states[currentSound] = 1;
                currentSound = 0;
                elapsed = 0;
                repeatCount = 1;
            }
        }
    }

    public void updateTimer(int startTime) {
        long currentTime = System.currentTimeMillis();
        // The difference is narrowed to short, so only gaps up to 32767 ms pass through unchanged.
        int deltaTime = (short)(int)(currentTime - startTime);
        update(deltaTime);
    }

    /**
     * 开始播放声音
     * @param soundIndex 声音索引
     * @param priority 优先级
     * @param volume 音量
     * @param repeat 重复次数
     * @return 是否成功
     */
    public boolean startSound(short soundIndex, short priority, short volume, short repeat) {
        // An unloaded slot cannot start.
        if (sounds[soundIndex] == null) {
            return false;
        }

        // While disabled, every request stops whatever is current and returns false.
        if (!enabled) {
            stopSound(soundIndex);
            if (currentSound != 0 && sounds[currentSound] != null) {
                sounds[currentSound].stop();
                states[currentSound] = 1;
            }
            currentSound = 0;
            elapsed = 0;
            repeatCount = 1;
            return false;
        }

        if (currentSound > 0) {
            // The ranking uses soundIds, which loadSound sets to the slot index: with slot 5
            // current, a request for slot 3 is refused and one for slot 7 takes over.
            if (soundIds[currentSound] > soundIds[soundIndex]) {
                return false;
            }
            if (sounds[currentSound] != null) {
                states[currentSound] = 1;
                elapsed = 0;
                repeatCount = 1;
            }
        }

        try {
            // Restarting the current slot stops it first; a different current sound is stopped
            // only after the new one has started.
            if (sounds[soundIndex] != null && soundIndex == currentSound) {
                sounds[soundIndex].stop();
            }
            sounds[soundIndex].play(repeat);
            if (sounds[currentSound] != null && soundIndex != currentSound) {
                sounds[currentSound].stop();
            }
            // The countdown starts at byte length minus 45, matching the restart value in update.
            elapsed = durations[soundIndex] - 45;
            states[soundIndex] = 0;
            repeatCount = repeat;
            currentSound = soundIndex;
            return true;
        } catch (Exception e) {
            // On failure the player is left with no current sound and the new slot stopped.
            currentSound = 0;
            if (sounds[soundIndex] != null) {
                sounds[soundIndex].stop();
            }
            return false;
        }
    }
}
