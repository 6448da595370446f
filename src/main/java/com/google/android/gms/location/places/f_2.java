/*
 * Read-only view of one place entry, which g_2.get returns as an internal.n instance; it extends
 * j_2 with itself as the type argument. The int constants form two contiguous blocks, 0 through 96
 * and 1001 through 1030, with no values between them. Getters marked Nullable may return null;
 * name, location, locale, the float, the int and the integer list carry no such mark.
 */
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public interface f_2
        extends com.google.android.gms.common.data.j_2<f_2> {

    // Type code values.
    int W = 0;
    /**
     * From W = 0, each constant rises by one, up to O1 = 96, which makes 97 values.
     */
    int X = 1;
    int Y = 2;
    int Z = 3;
    int a0 = 4;
    int b0 = 5;
    int c0 = 6;
    int d0 = 7;
    int e0 = 8;
    int f0 = 9;
    int g0 = 10;
    int h0 = 11;
    int i0 = 12;
    int j0 = 13;
    int k0 = 14;
    int l0 = 15;
    int m0 = 16;
    int n0 = 17;
    int o0 = 18;
    int p0 = 19;
    int q0 = 20;
    int r0 = 21;
    int s0 = 22;
    int t0 = 23;
    int u0 = 24;
    int v0 = 25;
    int w0 = 26;
    int x0 = 27;
    int y0 = 28;
    int z0 = 29;
    int A0 = 30;
    int B0 = 31;
    int C0 = 32;
    int D0 = 33;
    int E0 = 34;
    int F0 = 35;
    int G0 = 36;
    int H0 = 37;
    int I0 = 38;
    int J0 = 39;
    int K0 = 40;
    int L0 = 41;
    int M0 = 42;
    int N0 = 43;
    int O0 = 44;
    int P0 = 45;
    int Q0 = 46;
    int R0 = 47;
    int S0 = 48;
    int T0 = 49;
    int U0 = 50;
    int V0 = 51;
    int W0 = 52;
    int X0 = 53;
    int Y0 = 54;
    int Z0 = 55;
    int a1 = 56;
    int b1 = 57;
    int c1 = 58;
    int d1 = 59;
    int e1 = 60;
    int f1 = 61;
    int g1 = 62;
    int h1 = 63;
    int i1 = 64;
    int j1 = 65;
    int k1 = 66;
    int l1 = 67;
    int m1 = 68;
    int n1 = 69;
    int o1 = 70;
    int p1 = 71;
    int q1 = 72;
    int r1 = 73;
    int s1 = 74;
    int t1 = 75;
    int u1 = 76;
    int v1 = 77;
    int w1 = 78;
    int x1 = 79;
    int y1 = 80;
    int z1 = 81;
    int A1 = 82;
    int B1 = 83;
    int C1 = 84;
    int D1 = 85;
    int E1 = 86;
    int F1 = 87;
    int G1 = 88;
    int H1 = 89;
    int I1 = 90;
    int J1 = 91;
    int K1 = 92;
    int L1 = 93;
    int M1 = 94;
    int N1 = 95;
    int O1 = 96;
    /**
     * The second block restarts at 1001 and runs to s2 = 1030, which makes 30 values; 97 through
     * 1000 are unused.
     */
    int P1 = 1001;
    int Q1 = 1002;
    int R1 = 1003;
    int S1 = 1004;
    int T1 = 1005;
    int U1 = 1006;
    int V1 = 1007;
    int W1 = 1008;
    int X1 = 1009;
    int Y1 = 1010;
    int Z1 = 1011;
    int a2 = 1012;
    int b2 = 1013;
    int c2 = 1014;
    int d2 = 1015;
    int e2 = 1016;
    int f2 = 1017;
    int g2 = 1018;
    int h2 = 1019;
    int i2 = 1020;
    int j2 = 1021;
    int k2 = 1022;
    int l2 = 1023;
    int m2 = 1024;
    int n2 = 1025;
    int o2 = 1026;
    int p2 = 1027;
    int q2 = 1028;
    int r2 = 1029;
    int s2 = 1030;

    @com.google.android.gms.common.util.d0
    String getId();

    LatLng O();

    /**
     * Unlike O(), the bounds may be absent.
     */
    @Nullable
    LatLngBounds d();

    @Nullable
    Uri s();

    CharSequence getName();

    @Nullable
    CharSequence b();

    @Nullable
    CharSequence j();

    float q();

    Locale Q();

    int f();

    /**
     * The interface puts no bound on the integers in this list.
     */
    List<Integer> a();

    @Nullable
    CharSequence l();
}
