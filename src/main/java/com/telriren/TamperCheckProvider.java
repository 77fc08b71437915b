/*
 * Builds a long bit mask from several environment checks: two SecurityUtils package checks, a scan
 * of the current call stack for certain class and method names, a scan of lines from
 * ProcFileUtil.readLines, a class-loader lookup and a Class.forName probe. Each check ORs its own
 * bits into a separate local. The constructor flag joins through EnvironmentInfo2.flagValue. Every
 * call to get() reruns all checks, and getValues() passes the provider to ArrayAccessor.
 */
package com.telriren;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

public final class TamperCheckProvider implements ValueProvider
{
    public final Context context;
    /**
     * Never tested here; it only reaches the result through EnvironmentInfo2.flagValue.
     */
    public final boolean flag;
    
    public TamperCheckProvider(final Context context, final boolean flag) {
        this.context = context;
        this.flag = flag;
    }
    
    @Override
    public final Object get() {
        final Context context = this.context;
        final boolean flag = this.flag;
        final String[] strings = DeviceProbe.stringTable;
        EnvironmentInfo2.decode("15440e195848511d0a4a4f535843480f134d5a5953440f024258425048454c52", 37);
        EnvironmentInfo2.decode("12555b1a044b4d5e425b1c045f4e485e5f4a4c48", 57);
        int n = 0;
        contextChecks: {
            try {
                // A true answer from the first package check sets bit 1; if that check throws, n
                // stays 0.
                n = (SecurityUtils.decode(context, EnvironmentInfo2.decode("155c1601405049051252574b405b50170b5542414b5c171a5a405a48505d544a", 61)) ? 1 : 0);
            }
            catch (Throwable t) {
                // the second check only runs when the first one completed
                break contextChecks;
            }
            try {
                final String decode3 = EnvironmentInfo2.decode("12202e6f713e382b372e69712a3b3d2b2a3f393d", 76);
                if (SecurityUtils.decode(context, decode3)) {
                    // Bit 256 comes from the second package check; its own exceptions are
                    // swallowed without touching bit 1.
                    n |= 256;
                }
            }
            catch (Throwable t) {
            }
        }
        try {
            // Throwing and catching a fresh exception captures the current stack trace; the
            // message is never read.
            throw new Exception(EnvironmentInfo2.decode("153929293e2f6c703f383c", 88));
        }
        catch (Exception ex) {
            // look for known frames in the current call stack
            final StackTraceElement[] stackTrace = ex.getStackTrace();
            final int length = stackTrace.length;
            // n2 counts frames of one class, so bit 0x200 is set when that class appears at least
            // twice; later matches leave the bit as is.
            int n2 = 0;
            int n3 = 0;
            for (int i = 0; i < length; ++i) {
                final StackTraceElement stackTraceElement = stackTrace[i];
                if (EnvironmentInfo2.decode("1532786f2e3e276b7c3c39252e353e79653b2c2f253279451b2c2f25321503283e3031", 83).equals(stackTraceElement.getClassName()) && EnvironmentInfo2.decode("1c2c2827", 64).equals(stackTraceElement.getMethodName())) {
                    // The stack scan owns bits 0x2, 0x4, 0x200 and 0x400, each set from a class
                    // name and, for three of them, a method name.
                    n3 |= 0x2;
                }
                if (EnvironmentInfo2.decode("15064c5b1a0a135f48080d111a010a4d510f181b11064d712f181b110621371c0a0405", 103).equals(stackTraceElement.getClassName()) && EnvironmentInfo2.decode("191016131110343e191d1718303108051e12", 121).equals(stackTraceElement.getMethodName())) {
                    n3 |= 0x4;
                }
                if (EnvironmentInfo2.decode("12000e4f4303061a110a01464b0b161d1b1003014e4d1051782f1204171d202b0b11", 108).equals(stackTraceElement.getClassName()) && ++n2 == 2) {
                    n3 |= 0x200;
                }
                if (EnvironmentInfo2.decode("127e70312f6066756970372f746563757461676339116c0564", 18).equals(stackTraceElement.getClassName()) && EnvironmentInfo2.decode("18253a3b262c23", 66).equals(stackTraceElement.getMethodName())) {
                    n3 |= 1024;
                }
            }
            int n4 = 0;
            try {
                final HashSet<String> set = new HashSet<String>();
                final Iterator<String> iterator = ProcFileUtil.readLines().iterator();
                if (iterator == null) {
                    n4 = 0;
                }
                else {
                    EnvironmentInfo2.decode("5f0746", 58);
                    EnvironmentInfo2.decode("5f18574f", 60);
                    EnvironmentInfo2.decode("094a5d5e54434452594f4140", 34);
                    EnvironmentInfo2.decode("1d3f31203225262c3b0104293c606726", 90);
                    EnvironmentInfo2.decode("12494706185751425e4700184352544243565054", 37);
                    EnvironmentInfo2.decode("054d505253596e6a545e564240", 56);
                    EnvironmentInfo2.decode("51", 86);
                    n4 = 0;
                    while (iterator.hasNext()) {
                        final String s = iterator.next();
                        // Empty lines are skipped before the suffix and substring tests.
                        if (TextUtils.isEmpty((CharSequence)s)) {
                            continue;
                        }
                        // remember the last path segment of matching lines
                        if (s.endsWith(EnvironmentInfo2.decode("5f4302", 126)) || s.endsWith(EnvironmentInfo2.decode("5f6c233b", 72))) {
                            // Keeps only the text after the last separator, so repeated entries
                            // from different lines collapse into one in the HashSet.
                            set.add(s.substring(s.lastIndexOf(EnvironmentInfo2.decode("51", 83)) + 1));
                        }
                        if (TextUtils.isEmpty((CharSequence)s)) {
                            continue;
                        }
                        final String lowerCase = s.toLowerCase();
                        // The line is lowercased first, so any of the three substrings sets bit
                        // 0x8 whatever its case.
                        if (lowerCase.contains(EnvironmentInfo2.decode("1d4a564d5255515b4278", 53)) || lowerCase.contains(EnvironmentInfo2.decode("1d352935363c2b", 74)) || lowerCase.contains(EnvironmentInfo2.decode("1f2d373f3d312f2522262c35", 66))) {
                            n4 |= 0x8;
                        }
                    }
                    final Iterator<String> iterator2 = set.iterator();
                    while (iterator2.hasNext()) {
                        final String entry = iterator2.next();
                        final String lowerCase2 = entry.toLowerCase();
                        // Set entries are tested twice: lowercased for bit 0x8, and as-is for bits
                        // 2048 and 32.
                        if (lowerCase2.contains(EnvironmentInfo2.decode("097a6d6e64737462697f7170", 18)) || lowerCase2.contains(EnvironmentInfo2.decode("1d7a7465776063697e44416c79252263", 31))) {
                            n4 |= 0x8;
                        }
                        if (entry.contains(EnvironmentInfo2.decode("125d53120c4345564a53140c5746405657424440", 49))) {
                            n4 |= 2048;
                        }
                        if (entry.contains(EnvironmentInfo2.decode("05130e0c0d0730340a00081c1e", 102))) {
                            n4 |= 32;
                        }
                    }
                }
            }
            catch (Exception ex2) {
                EnvironmentInfo2.decode("352818180f1e5d410e090d424405180a40", 105);
                // A failure while reading or scanning keeps whatever bits n4 already holds; the
                // exception goes to ReportBuffer.
                ReportBuffer.record(ex2).toString();
            }
            // The class-loader check runs only if the scans left bit 0x8 clear. It tries the
            // system loader and then its parent, and a result of 1 from either sets the bit.
            if ((n4 & 0x8) == 0x0) {
                final String decode4 = EnvironmentInfo2.decode("294176757f684f5972646a6b222d627a", 9);
                final ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
                if (EnvironmentInfo2.loaderCheck(systemClassLoader, decode4) == 1 || EnvironmentInfo2.loaderCheck(systemClassLoader.getParent(), decode4) == 1) {
                    n4 |= 0x8;
                }
            }
            int n8 = 0;
            try {
                // Bit 16 is set only if the named class loads; any Throwable, linkage errors
                // included, leaves n8 at 0.
                Class.forName(DeviceProbe.decode("3e7e3d2f647a6c6d6b2d3d6b7e696a60773c1d4b7e696a607750466d7b7574", 56));
                n8 = 16;
            }
            catch (Throwable t) {
            }
            // The locals use separate bits: n 1 and 256, n3 0x2, 0x4, 0x200 and 0x400, n4 8, 32
            // and 2048, n8 16. For example, the first package check true, stack bit 0x4 and n8 of
            // 16, with flagValue 0, give 1|4|16 = 21.
            final long result = EnvironmentInfo2.flagValue(flag) | (n8 | n | n3 | n4);
            DeviceProbe.decode("3b1c1b1f362f0817135e0606", 85);
            Long.toBinaryString(result);
            return result;
        }
    }
    
    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues((ValueProvider)this);
    }
}
