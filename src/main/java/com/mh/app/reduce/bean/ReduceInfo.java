/*
 * Holds running totals for a compression pass: skipped and processed file counts, bytes before and
 * after, and the current source and save paths. Each total is an atomic, so concurrent workers can
 * update it in place through the getters. reduceRate and getShowText turn the totals into a
 * percentage and a summary text.
 */
package com.mh.app.reduce.bean;

import com.mh.app.reduce.util.AppUtils;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class ReduceInfo implements Serializable {
    private static final long serialVersionUID = 192781622124184L;
    private final AtomicLong skipCount = new AtomicLong();//跳过数
    private final AtomicLong processCount = new AtomicLong();//处理数
    private final AtomicLong processSize = new AtomicLong();//处理总大小
    private final AtomicLong resultSize = new AtomicLong();//处理后大小

    private final AtomicReference<String> processFilePath = new AtomicReference<>();//处理路径
    private final AtomicReference<String> resultFilePath = new AtomicReference<>();//保存路径

    /**
     * The getters hand out the live atomic fields rather than values, so callers increment or set
     * the shared totals directly.
     */
    public AtomicLong getSkipCount() {
        return skipCount;
    }

    public AtomicLong getProcessCount() {
        return processCount;
    }

    public AtomicLong getProcessSize() {
        return processSize;
    }

    public AtomicLong getResultSize() {
        return resultSize;
    }

    public AtomicReference<String> getProcessFilePath() {
        return processFilePath;
    }

    public AtomicReference<String> getResultFilePath() {
        return resultFilePath;
    }

    /**
     * Gives the share of bytes saved as a string with two decimals and a percent sign, or the bare
     * string "0" when nothing was processed or the result size is zero.
     */
    public String reduceRate() {
        if (processCount.get() == 0 || resultSize.get() == 0) {
            return "0";
        }
        // The difference is taken in long and then converted to float. For example, processSize
        // 1000 and resultSize 250 give 750 / 1000 = 0.75, which is formatted as "75.00%".
        float rate = (processSize.get() - resultSize.get()) * 1F / processSize.get() * 1F;
        return String.format("%.2f%%", rate * 100);
    }

    @Override
    public String toString() {
        return "ReduceInfo{" +
                "skipCount=" + skipCount +
                ", processCount=" + processCount +
                ", processSize=" + processSize +
                ", resultSize=" + resultSize +
                ", reduceRate=" + reduceRate() +
                ", processFilePath=" + processFilePath +
                ", resultFilePath=" + resultFilePath +
                '}';
    }


    /**
     * Builds a four-line summary: skipped count, processed count, freed space formatted by
     * AppUtils.getSize from the byte difference, and the rate.
     */
    public CharSequence getShowText() {
        String rate = reduceRate();
        // reduceRate() already ends with "%" unless it is "0"
        return "跳过已压缩文件:" + skipCount +
                "\n压缩文件:" + processCount +
                "\n释放空间:" + AppUtils.getSize(processSize.get() - resultSize.get()) +
                "\n压缩率:" + rate + (rate.endsWith("%") ? "" : "%");
    }
}
