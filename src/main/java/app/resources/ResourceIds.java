/*
 * Holds fixed data as public static constants: small int values under ID_ names and int arrays
 * under ARRAY_ names, with no methods, checks or changing state of its own. Code elsewhere reads
 * the fields directly, so the only thing that runs here is the static initializer, which builds
 * the arrays once when the class is first initialized. The int fields are compile-time constants,
 * which the compiler copies into each class that reads them, so a changed value reaches only
 * classes compiled after the edit. The array fields, by contrast, are read at run time, and each
 * is one shared object whose elements stay writable even though the field is final.
 */
package app.resources;

/**
 * Declared final so no class can extend it; since no constructor is written, Java supplies a
 * public no-argument one, so instances can still be created, though every member is static and an
 * instance holds nothing.
 */
public final class ResourceIds {
    /**
     * Every ID_ value lies between 0 and 62, and values repeat freely: ID_A0, ID_G, ID_N and ID_Y
     * are all 3. A value therefore cannot be mapped back to a single name, and a switch using two
     * such names as case labels fails to compile with a duplicate label, because both fold to the
     * same constant.
     */
    public static final int ID_A0 = 3;
    /**
     * ID_z1 near the end of the list is 0, this field is 1 and ID_B1 is 2, so a run of consecutive
     * values can span names that sit far apart in the listing; position in the list says nothing
     * about value.
     */
    public static final int ID_A1 = 1;
    /**
     * Continues from ID_z3, which is 4, and steps through ID_B3 at 6 to ID_E3 at 9; ID_G3 through
     * ID_M3 then restart at 0 and reach 6, and ID_N3 resumes at 10, so ordering by name and
     * ordering by value disagree.
     */
    public static final int ID_A3 = 5;
    /**
     * One more than ID_z5, which is 11; ID_B5 through ID_N5 rise one at a time to 25, after which
     * ID_P5 restarts at 0 and climbs to 10 at ID_Z5. The lower-case ID_a5 through ID_d5 run from 4
     * to 7 and so share values with ID_T5 through ID_W5.
     */
    public static final int ID_A5 = 12;
    /**
     * ID_A6 through ID_Z6 step by one from 21 to 46, continuing from ID_z6 at 20; ID_a7 through
     * ID_f7 carry on to 52, ID_g7 resumes at 55 and ID_n7 ends at 62, the largest ID_ value.
     * Neither 53 nor 54 is held by any ID_ field.
     */
    public static final int ID_A6 = 21;
    /**
     * ID_A0 through ID_Z0 climb by one from 3 to 28, and ID_a1 through ID_i1 continue from 29 to
     * 37; ID_j1 then jumps to 39, so adding 1 to ID_i1 gives 38, not ID_j1.
     */
    public static final int ID_B0 = 4;
    public static final int ID_B1 = 2;
    public static final int ID_B3 = 6;
    public static final int ID_B5 = 13;
    public static final int ID_B6 = 22;
    public static final int ID_C0 = 5;
    public static final int ID_C3 = 7;
    public static final int ID_C5 = 14;
    public static final int ID_C6 = 23;
    /**
     * ID_D through ID_J count 0 to 6; ID_L restarts at 1 and ID_M through ID_S reach 8, ID_V
     * through ID_Z count 0 to 4, ID_l through ID_s count 0 to 7, and ID_v and ID_w are 0 and 1.
     * Because runs restart, a test such as ID_J > ID_L (6 > 1) reflects nothing about how the
     * names are listed.
     */
    public static final int ID_D = 0;
    public static final int ID_D0 = 6;
    public static final int ID_D3 = 8;
    public static final int ID_D5 = 15;
    public static final int ID_D6 = 24;
    public static final int ID_E = 1;
    public static final int ID_E0 = 7;
    public static final int ID_E3 = 9;
    public static final int ID_E5 = 16;
    public static final int ID_E6 = 25;
    public static final int ID_F = 2;
    public static final int ID_F0 = 8;
    /**
     * ID_F4, ID_I4, ID_W4, ID_d4, ID_i4 and ID_z4 are all 0. From ID_I4 the values climb by one
     * through ID_R4 at 9, and ID_W4 starts a shorter run that ends at 3 with ID_Z4.
     */
    public static final int ID_F4 = 0;
    public static final int ID_F5 = 17;
    public static final int ID_F6 = 26;
    public static final int ID_G = 3;
    public static final int ID_G0 = 9;
    /**
     * Equal to ID_G3 on the next line, just as ID_H2 and ID_H3 are both 1, so an == test between
     * paired names of this kind cannot tell them apart.
     */
    public static final int ID_G2 = 0;
    public static final int ID_G3 = 0;
    public static final int ID_G5 = 18;
    public static final int ID_G6 = 27;
    public static final int ID_H = 4;
    public static final int ID_H0 = 10;
    public static final int ID_H2 = 1;
    public static final int ID_H3 = 1;
    public static final int ID_H5 = 19;
    public static final int ID_H6 = 28;
    public static final int ID_I = 5;
    public static final int ID_I0 = 11;
    public static final int ID_I3 = 2;
    public static final int ID_I4 = 0;
    public static final int ID_I5 = 20;
    public static final int ID_I6 = 29;
    public static final int ID_J = 6;
    public static final int ID_J0 = 12;
    public static final int ID_J3 = 3;
    public static final int ID_J4 = 1;
    public static final int ID_J5 = 21;
    public static final int ID_J6 = 30;
    public static final int ID_K0 = 13;
    public static final int ID_K3 = 4;
    public static final int ID_K4 = 2;
    public static final int ID_K5 = 22;
    public static final int ID_K6 = 31;
    public static final int ID_L = 1;
    public static final int ID_L0 = 14;
    public static final int ID_L3 = 5;
    public static final int ID_L4 = 3;
    public static final int ID_L5 = 23;
    public static final int ID_L6 = 32;
    public static final int ID_M = 2;
    public static final int ID_M0 = 15;
    public static final int ID_M2 = 0;
    public static final int ID_M3 = 6;
    public static final int ID_M4 = 4;
    public static final int ID_M5 = 24;
    public static final int ID_M6 = 33;
    public static final int ID_N = 3;
    public static final int ID_N0 = 16;
    public static final int ID_N3 = 10;
    public static final int ID_N4 = 5;
    public static final int ID_N5 = 25;
    public static final int ID_N6 = 34;
    public static final int ID_O = 4;
    public static final int ID_O0 = 17;
    /**
     * ID_O2 through ID_Z2 climb from 0 to 11, then ID_a2 drops back to 7 and ID_b2 through ID_f2
     * reach 12 before ID_g2 jumps to 15; ID_a2 through ID_e2 therefore repeat the values of ID_V2
     * through ID_Z2.
     */
    public static final int ID_O2 = 0;
    public static final int ID_O3 = 11;
    public static final int ID_O4 = 6;
    public static final int ID_O6 = 35;
    public static final int ID_P = 5;
    public static final int ID_P0 = 18;
    public static final int ID_P2 = 1;
    public static final int ID_P4 = 7;
    public static final int ID_P5 = 0;
    public static final int ID_P6 = 36;
    public static final int ID_Q = 6;
    public static final int ID_Q0 = 19;
    /**
     * ID_Q1 and ID_R1 are 0 and 1, ID_T1 restarts at 0 and ID_Z1 reaches 6, and the lower-case
     * ID_n1 through ID_t1 repeat that same 0 to 6 range.
     */
    public static final int ID_Q1 = 0;
    public static final int ID_Q2 = 2;
    public static final int ID_Q3 = 0;
    public static final int ID_Q4 = 8;
    public static final int ID_Q5 = 1;
    public static final int ID_Q6 = 37;
    public static final int ID_R = 7;
    public static final int ID_R0 = 20;
    public static final int ID_R1 = 1;
    public static final int ID_R2 = 3;
    public static final int ID_R3 = 1;
    public static final int ID_R4 = 9;
    public static final int ID_R5 = 2;
    public static final int ID_R6 = 38;
    public static final int ID_S = 8;
    public static final int ID_S0 = 21;
    public static final int ID_S2 = 4;
    public static final int ID_S5 = 3;
    public static final int ID_S6 = 39;
    public static final int ID_T0 = 22;
    public static final int ID_T1 = 0;
    public static final int ID_T2 = 5;
    public static final int ID_T3 = 0;
    public static final int ID_T5 = 4;
    public static final int ID_T6 = 40;
    public static final int ID_U0 = 23;
    public static final int ID_U1 = 1;
    public static final int ID_U2 = 6;
    public static final int ID_U3 = 1;
    public static final int ID_U5 = 5;
    public static final int ID_U6 = 41;
    public static final int ID_V = 0;
    public static final int ID_V0 = 24;
    public static final int ID_V1 = 2;
    public static final int ID_V2 = 7;
    public static final int ID_V5 = 6;
    public static final int ID_V6 = 42;
    public static final int ID_W = 1;
    public static final int ID_W0 = 25;
    public static final int ID_W1 = 3;
    public static final int ID_W2 = 8;
    public static final int ID_W3 = 0;
    public static final int ID_W4 = 0;
    public static final int ID_W5 = 7;
    public static final int ID_W6 = 43;
    public static final int ID_X = 2;
    public static final int ID_X0 = 26;
    public static final int ID_X1 = 4;
    public static final int ID_X2 = 9;
    public static final int ID_X3 = 1;
    public static final int ID_X4 = 1;
    public static final int ID_X5 = 8;
    public static final int ID_X6 = 44;
    public static final int ID_Y = 3;
    public static final int ID_Y0 = 27;
    public static final int ID_Y1 = 5;
    public static final int ID_Y2 = 10;
    public static final int ID_Y4 = 2;
    public static final int ID_Y5 = 9;
    public static final int ID_Y6 = 45;
    public static final int ID_Z = 4;
    public static final int ID_Z0 = 28;
    public static final int ID_Z1 = 6;
    public static final int ID_Z2 = 11;
    public static final int ID_Z3 = 0;
    public static final int ID_Z4 = 3;
    public static final int ID_Z5 = 10;
    public static final int ID_Z6 = 46;
    /**
     * ID_a0 through ID_g0 run from 5 to 11, and ID_i0 through ID_t0 cover 0 to 11 again, so ID_a0
     * and ID_n0 are both 5 and ID_g0 equals ID_t0.
     */
    public static final int ID_a0 = 5;
    public static final int ID_a1 = 29;
    public static final int ID_a2 = 7;
    /**
     * Equals ID_a6, both 12; ID_a3 through ID_e3 then rise by one to 16, and ID_f3 skips to 19,
     * followed by ID_g3 at 20.
     */
    public static final int ID_a3 = 12;
    public static final int ID_a4 = 1;
    public static final int ID_a5 = 4;
    /**
     * ID_b6 is 14, so 13 is skipped between these two neighbours, and ID_b6 ends up equal to
     * ID_c3.
     */
    public static final int ID_a6 = 12;
    public static final int ID_a7 = 47;
    public static final int ID_b0 = 6;
    public static final int ID_b1 = 30;
    public static final int ID_b2 = 8;
    public static final int ID_b3 = 13;
    public static final int ID_b4 = 2;
    public static final int ID_b5 = 5;
    public static final int ID_b6 = 14;
    public static final int ID_b7 = 48;
    public static final int ID_c0 = 7;
    public static final int ID_c1 = 31;
    public static final int ID_c2 = 9;
    public static final int ID_c3 = 14;
    public static final int ID_c5 = 6;
    public static final int ID_c7 = 49;
    public static final int ID_d0 = 8;
    public static final int ID_d1 = 32;
    public static final int ID_d2 = 10;
    public static final int ID_d3 = 15;
    public static final int ID_d4 = 0;
    public static final int ID_d5 = 7;
    /**
     * Both this field and ID_f6 are 0; ID_g6 through ID_z6 then rise by one from 1 to 20.
     */
    public static final int ID_d6 = 0;
    public static final int ID_d7 = 50;
    public static final int ID_e0 = 9;
    public static final int ID_e1 = 33;
    public static final int ID_e2 = 11;
    public static final int ID_e3 = 16;
    public static final int ID_e4 = 1;
    public static final int ID_e7 = 51;
    public static final int ID_f0 = 10;
    public static final int ID_f1 = 34;
    public static final int ID_f2 = 12;
    public static final int ID_f3 = 19;
    public static final int ID_f4 = 2;
    public static final int ID_f6 = 0;
    public static final int ID_f7 = 52;
    public static final int ID_g0 = 11;
    public static final int ID_g1 = 35;
    public static final int ID_g2 = 15;
    public static final int ID_g3 = 20;
    public static final int ID_g6 = 1;
    public static final int ID_g7 = 55;
    public static final int ID_h1 = 36;
    public static final int ID_h2 = 16;
    public static final int ID_h6 = 2;
    public static final int ID_h7 = 56;
    public static final int ID_i0 = 0;
    public static final int ID_i1 = 37;
    public static final int ID_i3 = 0;
    public static final int ID_i4 = 0;
    public static final int ID_i6 = 3;
    public static final int ID_i7 = 57;
    public static final int ID_j0 = 1;
    public static final int ID_j1 = 39;
    public static final int ID_j2 = 0;
    public static final int ID_j3 = 1;
    public static final int ID_j6 = 4;
    public static final int ID_j7 = 58;
    public static final int ID_k0 = 2;
    public static final int ID_k1 = 40;
    public static final int ID_k3 = 2;
    public static final int ID_k6 = 5;
    public static final int ID_k7 = 59;
    public static final int ID_l = 0;
    public static final int ID_l0 = 3;
    public static final int ID_l1 = 41;
    public static final int ID_l2 = 0;
    public static final int ID_l5 = 0;
    public static final int ID_l6 = 6;
    public static final int ID_l7 = 60;
    public static final int ID_m = 1;
    public static final int ID_m0 = 4;
    public static final int ID_m2 = 1;
    public static final int ID_m3 = 1;
    public static final int ID_m6 = 7;
    public static final int ID_m7 = 61;
    public static final int ID_n = 2;
    public static final int ID_n0 = 5;
    public static final int ID_n1 = 0;
    public static final int ID_n3 = 2;
    public static final int ID_n6 = 8;
    public static final int ID_n7 = 62;
    public static final int ID_o = 3;
    public static final int ID_o0 = 6;
    public static final int ID_o1 = 1;
    public static final int ID_o3 = 3;
    public static final int ID_o5 = 0;
    public static final int ID_o6 = 9;
    public static final int ID_p = 4;
    public static final int ID_p0 = 7;
    public static final int ID_p1 = 2;
    public static final int ID_p3 = 4;
    public static final int ID_p5 = 1;
    public static final int ID_p6 = 10;
    /**
     * After ID_n7 reaches 62, this field starts the suffix-7 values over at 0, with ID_q7 and
     * ID_r7 following at 1 and 2.
     */
    public static final int ID_p7 = 0;
    public static final int ID_q = 5;
    public static final int ID_q0 = 8;
    public static final int ID_q1 = 3;
    public static final int ID_q2 = 0;
    public static final int ID_q3 = 6;
    public static final int ID_q5 = 2;
    public static final int ID_q6 = 11;
    public static final int ID_q7 = 1;
    public static final int ID_r = 6;
    public static final int ID_r0 = 9;
    public static final int ID_r1 = 4;
    public static final int ID_r2 = 1;
    public static final int ID_r3 = 7;
    public static final int ID_r5 = 3;
    public static final int ID_r6 = 12;
    public static final int ID_r7 = 2;
    public static final int ID_s = 7;
    public static final int ID_s0 = 10;
    public static final int ID_s1 = 5;
    public static final int ID_s2 = 2;
    public static final int ID_s3 = 8;
    public static final int ID_s5 = 4;
    public static final int ID_s6 = 13;
    public static final int ID_t0 = 11;
    public static final int ID_t1 = 6;
    public static final int ID_t3 = 9;
    public static final int ID_t5 = 5;
    public static final int ID_t6 = 14;
    public static final int ID_u5 = 6;
    public static final int ID_u6 = 15;
    public static final int ID_v = 0;
    public static final int ID_v3 = 0;
    public static final int ID_v5 = 7;
    public static final int ID_v6 = 16;
    public static final int ID_w = 1;
    public static final int ID_w0 = 3;
    public static final int ID_w1 = 0;
    public static final int ID_w3 = 1;
    public static final int ID_w5 = 8;
    public static final int ID_w6 = 17;
    public static final int ID_x1 = 1;
    public static final int ID_x3 = 2;
    public static final int ID_x5 = 9;
    public static final int ID_x6 = 18;
    public static final int ID_y0 = 0;
    public static final int ID_y3 = 3;
    public static final int ID_y5 = 10;
    public static final int ID_y6 = 19;
    public static final int ID_z0 = 1;
    public static final int ID_z1 = 0;
    public static final int ID_z3 = 4;
    public static final int ID_z4 = 0;
    public static final int ID_z5 = 11;
    public static final int ID_z6 = 20;
    /**
     * Every ARRAY_ field lists its values in strictly ascending order. Values fall in two bands,
     * 16842752 to 16844165 and 2130968576 to 2130969874; where an array holds both, that order
     * puts the smaller band first. This one holds 29 values, all from the higher band, so valid
     * indices are 0 to 28.
     */
    public static final int[] ARRAY_a = new int[]{2130968652, 2130968660, 2130968661, 2130968823, 2130968824, 2130968825,
            2130968826, 2130968827, 2130968828, 2130968867, 2130968887, 2130968888, 2130968915, 2130969157, 2130969164,
            2130969172, 2130969173, 2130969176, 2130969193, 2130969213, 2130969340, 2130969487, 2130969537, 2130969548,
            2130969549, 2130969697, 2130969700, 2130969795, 2130969805};
    /**
     * final pins only the reference: ARRAY_b[0] can still be reassigned, and because every reader
     * shares this one object, such a write would be seen by all of them. Index 0 is its only valid
     * index; its value 16842931 also opens ARRAY_L1 and ARRAY_E2, which are separate objects.
     */
    public static final int[] ARRAY_b = new int[]{16842931};
    /**
     * Its single value 16843071 also appears in ARRAY_v0, ARRAY_G1, ARRAY_H1, ARRAY_J1 and
     * ARRAY_t7.
     */
    public static final int[] ARRAY_c = new int[]{16843071};
    /**
     * Holds no elements: its length is 0, a loop over it runs zero times, and reading any index,
     * even 0, throws ArrayIndexOutOfBoundsException. As a single static instance, it is the same
     * object on every read.
     */
    public static final int[] ARRAY_d = new int[0];
    /**
     * Five of its six values also appear in ARRAY_a; only 2130968784 does not. The two are built
     * from separate literals, so editing a shared value in one leaves the other unchanged.
     */
    public static final int[] ARRAY_e = new int[]{2130968652, 2130968660, 2130968784, 2130969157, 2130969700, 2130969805};
    public static final int[] ARRAY_f = new int[]{2130968934, 2130969199};
    public static final int[] ARRAY_g = new int[]{16842994, 2130968710, 2130968711, 2130969328, 2130969329, 2130969483,
            2130969640, 2130969652};
    /**
     * Holds the same six values in the same order as ARRAY_g5 but is a distinct object: ARRAY_h ==
     * ARRAY_g5 is false while Arrays.equals(ARRAY_h, ARRAY_g5) is true, so comparing these arrays
     * needs a content check rather than a reference check.
     */
    public static final int[] ARRAY_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Its second value, 16843161, is also ARRAY_h5's only value and the first value of ARRAY_j.
     */
    public static final int[] ARRAY_i = new int[]{16842960, 16843161};
    public static final int[] ARRAY_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] ARRAY_k = new int[]{16842964, 16843919, 16844096, 2130968915, 2130968935, 2130969318,
            2130969319, 2130969691};
    public static final int[] ARRAY_t = new int[]{2130969685, 2130969686, 2130969688, 2130969689};
    public static final int[] ARRAY_u = new int[]{2130969314, 2130969315};
    public static final int[] ARRAY_x = new int[]{16843033, 2130969675, 2130969793, 2130969794};
    public static final int[] ARRAY_y = new int[]{16843074, 2130969788, 2130969789, 2130969790};
    public static final int[] ARRAY_z = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Holds 21 values and skips 2130968903 between 2130968902 and 2130968904, so index 10 holds
     * 2130968904. Its last four values other than 2130969237 and 2130969321, namely 2130968987,
     * 2130968996, 2130969742 and 2130969771, are also the last four of ARRAY_O5.
     */
    public static final int[] ARRAY_A = new int[]{16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649,
            2130968899, 2130968900, 2130968901, 2130968902, 2130968904, 2130968905, 2130968906, 2130968907, 2130968962,
            2130968987, 2130968996, 2130969237, 2130969321, 2130969742, 2130969771};
    /**
     * Holds 127 values, indices 0 to 126. Its run from 2130968576 starts at index 2 and stays
     * consecutive only up to 2130968588 at index 14: 2130968589 is absent, so index 15 holds
     * 2130968590.
     */
    public static final int[] ARRAY_B = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579,
            2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
            2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
            2130968608, 2130968612, 2130968620, 2130968621, 2130968622, 2130968623, 2130968644, 2130968685, 2130968703,
            2130968704, 2130968705, 2130968706, 2130968707, 2130968713, 2130968714, 2130968735, 2130968744, 2130968792,
            2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968805, 2130968806, 2130968813,
            2130968838, 2130968881, 2130968882, 2130968883, 2130968892, 2130968894, 2130968909, 2130968910, 2130968912,
            2130968913, 2130968914, 2130969172, 2130969190, 2130969324, 2130969325, 2130969326, 2130969327, 2130969330,
            2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969509,
            2130969510, 2130969511, 2130969536, 2130969538, 2130969552, 2130969554, 2130969555, 2130969556, 2130969599,
            2130969600, 2130969601, 2130969602, 2130969672, 2130969673, 2130969708, 2130969753, 2130969755, 2130969756,
            2130969757, 2130969759, 2130969760, 2130969761, 2130969762, 2130969766, 2130969767, 2130969807, 2130969808,
            2130969809, 2130969810, 2130969853, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867,
            2130969868, 2130969869, 2130969870, 2130969871};
    public static final int[] ARRAY_C = new int[]{2130968653, 2130968664, 2130968666, 2130969174, 2130969393, 2130969491,
            2130969851};
    public static final int[] ARRAY_K = new int[]{16843065, 2130969162, 2130969194, 2130969464, 2130969630, 2130969632,
            2130969818, 2130969821, 2130969823};
    public static final int[] ARRAY_T = new int[]{2130968662, 2130968915, 2130968946, 2130968947, 2130968948, 2130968949,
            2130968950, 2130969165, 2130969503, 2130969505, 2130969506};
    public static final int[] ARRAY_U = new int[]{2130968662, 2130968915, 2130969205, 2130969208, 2130969210, 2130969211,
            2130969214, 2130969226, 2130969227, 2130969228, 2130969236, 2130969462};
    public static final int[] ARRAY_h0 = new int[]{16843840, 2130968662, 2130968675, 2130968676, 2130968677, 2130968678,
            2130968679, 2130968681, 2130968682, 2130968683, 2130969138, 2130969605, 2130969608};
    public static final int[] ARRAY_u0 = new int[]{2130968630};
    public static final int[] ARRAY_v0 = new int[]{16843071, 16843072, 2130968726, 2130968727, 2130968728, 2130968730,
            2130968731, 2130968732, 2130968829, 2130968830, 2130968832, 2130968833, 2130968835};
    public static final int[] ARRAY_x0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968738, 2130968739, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750,
            2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968760, 2130968761, 2130968762, 2130968764,
            2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968926, 2130969163,
            2130969177, 2130969181, 2130969568, 2130969605, 2130969608, 2130969637, 2130969768, 2130969772};
    public static final int[] ARRAY_m1 = new int[]{2130968737, 2130968756, 2130968757, 2130968758, 2130969603, 2130969653,
            2130969654};
    public static final int[] ARRAY_u1 = new int[]{2130969195, 2130969197, 2130969198};
    public static final int[] ARRAY_v1 = new int[]{2130968773, 2130968776};
    public static final int[] ARRAY_y1 = new int[]{2130968774, 2130969385, 2130969604};
    public static final int[] ARRAY_C1 = new int[]{2130968788, 2130968789, 2130968836, 2130968937, 2130968938, 2130968939,
            2130968940, 2130968941, 2130968942, 2130968943, 2130969397, 2130969588, 2130969590, 2130969692, 2130969795,
            2130969796, 2130969806};
    public static final int[] ARRAY_D1 = new int[]{2130969250, 2130969251};
    public static final int[] ARRAY_E1 = new int[]{16843173, 16843551, 2130968631};
    public static final int[] ARRAY_F1 = new int[]{16843015, 2130968708, 2130968715, 2130968716};
    public static final int[] ARRAY_G1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968635, 2130968670, 2130968671, 2130968672, 2130968734, 2130968818, 2130968819, 2130968898, 2130968967,
            2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976,
            2130968977, 2130968978, 2130968979, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
            2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969295, 2130969296, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969477, 2130969478, 2130969517, 2130969525, 2130969827,
            2130969829, 2130969854};
    public static final int[] ARRAY_H1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968670, 2130968671, 2130968672,
            2130968734, 2130968815, 2130968818, 2130968819, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971,
            2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968981,
            2130968982, 2130968983, 2130968984, 2130968985, 2130969243, 2130969252, 2130969253, 2130969254, 2130969255,
            2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969292, 2130969293, 2130969295, 2130969296, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
            2130969305, 2130969312};
    public static final int[] ARRAY_I1 = new int[]{2130968821, 2130969531};
    /**
     * Nearly matches ARRAY_G1: it adds 16843189, 16843190 and 2130968880 and lacks 2130969854,
     * which ends ARRAY_G1. Because of the two extra low values, each shared entry from 16843551
     * onward sits two places later here than in ARRAY_G1, and three places later from 2130968898
     * onward; the arrays are separate literals, so a change to one leaves the other as it is.
     */
    public static final int[] ARRAY_J1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968635, 2130968670, 2130968671, 2130968672, 2130968734, 2130968818, 2130968819,
            2130968880, 2130968898, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
            2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968981, 2130968982, 2130968983,
            2130968984, 2130968985, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
            2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969295,
            2130969296, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969477, 2130969478,
            2130969517, 2130969525, 2130969827, 2130969829};
    public static final int[] ARRAY_K1 = new int[]{2130969233, 2130969690};
    public static final int[] ARRAY_L1 = new int[]{16842931, 2130969247, 2130969248, 2130969249, 2130969294, 2130969306,
            2130969307};
    public static final int[] ARRAY_M1 = new int[]{2130968643, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865,
            2130968866, 2130968868, 2130968869};
    public static final int[] ARRAY_N1 = new int[]{2130968641, 2130968642, 2130968667, 2130968791, 2130968903, 2130969137,
            2130969671, 2130969776};
    public static final int[] ARRAY_O1 = new int[]{2130968787, 2130968915, 2130968944, 2130969163, 2130969637, 2130969650};
    public static final int[] ARRAY_P1 = new int[]{2130968673, 2130968674};
    public static final int[] ARRAY_S1 = new int[]{16842766, 2130968662, 2130968663, 2130968684, 2130968915, 2130968926,
            2130968951, 2130968952, 2130969163, 2130969175, 2130969395, 2130969544, 2130969568, 2130969605, 2130969608,
            2130969637, 2130969844};
    /**
     * Its only value is the first of ARRAY_P1's two, 2130968673.
     */
    public static final int[] ARRAY_i2 = new int[]{2130968673};
    public static final int[] ARRAY_k2 = new int[]{2130969222, 2130969322};
    public static final int[] ARRAY_n2 = new int[]{2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993,
            2130968994};
    public static final int[] ARRAY_o2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968986,
            2130968995, 2130968996, 2130968997, 2130969834};
    public static final int[] ARRAY_p2 = new int[]{16843017, 16843264, 2130968998};
    public static final int[] ARRAY_t2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ARRAY_u2 = new int[]{16843173, 16844052};
    public static final int[] ARRAY_v2 = new int[]{2130968633, 2130968701, 2130968837, 2130968858, 2130969500, 2130969569,
            2130969575, 2130969585, 2130969856};
    /**
     * Holds the last three values of ARRAY_T, 2130969503, 2130969505 and 2130969506, in an array
     * of its own.
     */
    public static final int[] ARRAY_w2 = new int[]{2130969503, 2130969505, 2130969506};
    public static final int[] ARRAY_x2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968860, 2130968999, 2130969477, 2130969479,
            2130969827, 2130969829};
    /**
     * Has 20 values, like ARRAY_A2, and matches it through index 15 (2130969829); after that this
     * array holds 2130969858 to 2130969861 while ARRAY_A2 holds 2130969857 to 2130969860, so each
     * index from 16 to 19 gives different values in the two. ARRAY_x2 shares the same opening
     * values but also keeps 16843552 and 16843553.
     */
    public static final int[] ARRAY_y2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968860, 2130968999, 2130969477, 2130969479, 2130969827, 2130969829,
            2130969858, 2130969859, 2130969860, 2130969861};
    public static final int[] ARRAY_z2 = new int[]{2130968860, 2130968898, 2130968999, 2130969231, 2130969479, 2130969517,
            2130969519, 2130969520, 2130969521, 2130969522, 2130969655, 2130969827};
    public static final int[] ARRAY_A2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968860, 2130968999, 2130969477, 2130969479, 2130969827, 2130969829,
            2130969857, 2130969858, 2130969859, 2130969860};
    public static final int[] ARRAY_B2 = new int[]{2130968999, 2130969479, 2130969480, 2130969481, 2130969493, 2130969495,
            2130969496, 2130969831, 2130969832, 2130969833};
    /**
     * Its run from 2130969252 steps by one up to 2130969282 and then jumps to 2130969284, whereas
     * ARRAY_G1, ARRAY_H1 and ARRAY_J1 include 2130969283 there, so positions of the later shared
     * values differ from theirs by one more past that point.
     */
    public static final int[] ARRAY_C2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968670, 2130968671, 2130968672, 2130968734, 2130968818, 2130968819, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289,
            2130969290, 2130969291, 2130969292, 2130969293, 2130969295, 2130969296, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969394, 2130969399, 2130969463, 2130969467};
    public static final int[] ARRAY_D2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968888,
            2130968893, 2130969461, 2130969636};
    public static final int[] ARRAY_E2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ARRAY_F2 = new int[]{2130969192, 2130969196};
    public static final int[] ARRAY_I2 = new int[]{16843436, 16843437};
    public static final int[] ARRAY_J2 = new int[]{2130968655, 2130968656, 2130968657, 2130968658};
    public static final int[] ARRAY_K2 = new int[]{2130969362, 2130969363, 2130969364, 2130969365, 2130969366};
    public static final int[] ARRAY_L2 = new int[]{16843296};
    public static final int[] ARRAY_N2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968662, 2130968663, 2130968846, 2130968915, 2130969176, 2130969178, 2130969179, 2130969180, 2130969182,
            2130969183, 2130969568, 2130969605, 2130969608, 2130969693, 2130969694};
    public static final int[] ARRAY_h3 = new int[]{2130968736, 2130969603, 2130969654};
    public static final int[] ARRAY_l3 = new int[]{16843277, 2130968870, 2130968871, 2130968872, 2130968873, 2130969490,
            2130969553, 2130969872, 2130969873, 2130969874};
    public static final int[] ARRAY_u3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969206, 2130969215,
            2130969216, 2130969223, 2130969224, 2130969228};
    public static final int[] ARRAY_F3 = new int[]{16843237, 2130968729, 2130968738, 2130968740, 2130968741, 2130968742,
            2130969568, 2130969605, 2130969608, 2130969687, 2130969693, 2130969694};
    /**
     * Same two values as ARRAY_S3, held in a separate object, as with ARRAY_h and ARRAY_g5; its
     * second value is the sole value of ARRAY_k5 and its first also appears in ARRAY_F1.
     */
    public static final int[] ARRAY_P3 = new int[]{2130968715, 2130969845};
    public static final int[] ARRAY_S3 = new int[]{2130968715, 2130969845};
    /**
     * Both values, 2130969605 and 2130969608, also appear side by side in ARRAY_h0, ARRAY_x0,
     * ARRAY_S1, ARRAY_N2, ARRAY_F3, ARRAY_s4, ARRAY_S4 and ARRAY_e6; each of those is its own
     * literal, so they do not change together.
     */
    public static final int[] ARRAY_V3 = new int[]{2130969605, 2130969608};
    /**
     * Differs from ARRAY_c4 only in its first value, 16843958 against 16842804; the second and
     * third values match.
     */
    public static final int[] ARRAY_Y3 = new int[]{16843958, 16844159, 2130969321};
    public static final int[] ARRAY_c4 = new int[]{16842804, 16844159, 2130969321};
    public static final int[] ARRAY_g4 = new int[]{2130968775, 2130969232};
    public static final int[] ARRAY_h4 = new int[]{2130969486};
    public static final int[] ARRAY_j4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Holds 23 values; five of ARRAY_j4's six values appear here too, but 16843232 does not, as
     * this array steps from 16843231 straight to 16843233.
     */
    public static final int[] ARRAY_k4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968632,
            2130968822, 2130969182, 2130969183, 2130969492, 2130969631, 2130969812};
    public static final int[] ARRAY_l4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969542, 2130969695};
    public static final int[] ARRAY_m4 = new int[]{2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473};
    public static final int[] ARRAY_n4 = new int[]{2130968635, 2130968898, 2130969476, 2130969478, 2130969517, 2130969827};
    public static final int[] ARRAY_o4 = new int[]{2130969494, 2130969497};
    public static final int[] ARRAY_p4 = new int[]{2130968639, 2130968859, 2130969243, 2130969474, 2130969477, 2130969638};
    public static final int[] ARRAY_q4 = new int[]{2130968874, 2130969244};
    public static final int[] ARRAY_r4 = new int[]{2130969738, 2130969739, 2130969740};
    public static final int[] ARRAY_s4 = new int[]{16842964, 16842973, 16843039, 2130968915, 2130969156, 2130969205,
            2130969207, 2130969209, 2130969210, 2130969211, 2130969212, 2130969215, 2130969216, 2130969217, 2130969218,
            2130969219, 2130969220, 2130969221, 2130969225, 2130969228, 2130969462, 2130969605, 2130969608};
    public static final int[] ARRAY_t4 = new int[]{2130968772, 2130969737};
    public static final int[] ARRAY_u4 = new int[]{2130968895, 2130968896, 2130968897, 2130969320, 2130969390, 2130969398,
            2130969482, 2130969489, 2130969498, 2130969813, 2130969814, 2130969815};
    public static final int[] ARRAY_v4 = new int[]{16843126, 16843465, 2130969499};
    public static final int[] ARRAY_w4 = new int[]{2130969684};
    public static final int[] ARRAY_x4 = new int[]{16842972, 16843551, 2130969283, 2130969477, 2130969854};
    public static final int[] ARRAY_y4 = new int[]{2130969385};
    public static final int[] ARRAY_A4 = new int[]{2130969465, 2130969850};
    public static final int[] ARRAY_B4 = new int[]{2130969502, 2130969508};
    public static final int[] ARRAY_C4 = new int[]{16842948, 16842987, 16842993, 2130968956, 2130968957, 2130968958,
            2130968959, 2130968960, 2130969245, 2130969566, 2130969660, 2130969676};
    public static final int[] ARRAY_D4 = new int[]{2130969200};
    public static final int[] ARRAY_E4 = new int[]{2130968680};
    public static final int[] ARRAY_G4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968777, 2130968814,
            2130968875, 2130969139, 2130969187, 2130969242, 2130969550, 2130969551, 2130969597, 2130969598, 2130969696,
            2130969704, 2130969855};
    /**
     * Runs from 2130968841 to 2130968845 at indices 0 to 4, then skips 2130968846, so index 5
     * holds 2130968847 and indices 5 to 9 each hold one more than the first value plus the index.
     */
    public static final int[] ARRAY_H4 = new int[]{2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968847,
            2130968848, 2130968849, 2130968850, 2130968851};
    public static final int[] ARRAY_S4 = new int[]{2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834,
            2130968835, 2130969605, 2130969608, 2130969693, 2130969694};
    public static final int[] ARRAY_T4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969154,
            2130969155, 2130969234, 2130969235, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969785,
            2130969786, 2130969787, 2130969791, 2130969818, 2130969819, 2130969820, 2130969822};
    public static final int[] ARRAY_U4 = new int[]{2130969657, 2130969658, 2130969659};
    public static final int[] ARRAY_V4 = new int[]{16843039, 2130968610, 2130968636, 2130968659, 2130968662, 2130968663,
            2130968915, 2130969391};
    public static final int[] ARRAY_e5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969537};
    public static final int[] ARRAY_f5 = new int[]{16842960, 2130968820};
    public static final int[] ARRAY_g5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ARRAY_h5 = new int[]{16843161};
    public static final int[] ARRAY_i5 = new int[]{2130968876};
    public static final int[] ARRAY_j5 = new int[]{16843044, 16843045, 16843074, 2130969639, 2130969674, 2130969706,
            2130969707, 2130969709, 2130969782, 2130969783, 2130969784, 2130969817, 2130969824, 2130969825};
    public static final int[] ARRAY_k5 = new int[]{2130969845};
    public static final int[] ARRAY_m5 = new int[]{16842754, 16842994, 16843087};
    /**
     * Holds 26 values: 2130969710 to 2130969732 fill indices 0 to 22, 2130969733 is absent, and
     * 2130969734 to 2130969736 take indices 23 to 25, so index 23 holds 2130969734 rather than the
     * first value plus 23.
     */
    public static final int[] ARRAY_n5 = new int[]{2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715,
            2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724,
            2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969734,
            2130969735, 2130969736};
    public static final int[] ARRAY_O5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130968987, 2130968996, 2130969742, 2130969771};
    public static final int[] ARRAY_c6 = new int[]{2130969769};
    public static final int[] ARRAY_e6 = new int[]{16842766, 16842906, 16843088, 2130968690, 2130968691, 2130968692,
            2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968852,
            2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968918, 2130968919, 2130968920, 2130968921,
            2130968922, 2130968923, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933,
            2130968936, 2130969158, 2130969159, 2130969160, 2130969161, 2130969168, 2130969169, 2130969170, 2130969171,
            2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969528, 2130969529, 2130969530, 2130969539,
            2130969540, 2130969541, 2130969605, 2130969608, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683,
            2130969701, 2130969702, 2130969703};
    /**
     * Starts with 16842804, the same first value as ARRAY_z, ARRAY_A, ARRAY_x0, ARRAY_c4 and
     * ARRAY_t7.
     */
    public static final int[] ARRAY_o7 = new int[]{16842804, 2130968924, 2130968925};
    public static final int[] ARRAY_s7 = new int[]{16842927, 16843072, 2130968709, 2130968785, 2130968786, 2130968823,
            2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969340, 2130969341, 2130969392, 2130969462,
            2130969484, 2130969485, 2130969537, 2130969697, 2130969698, 2130969699, 2130969795, 2130969797, 2130969798,
            2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804};
    public static final int[] ARRAY_t7 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662};
    /**
     * Its 11 values are ARRAY_x2's first 12 without 16843551, so each one sits one index lower
     * here than in ARRAY_x2.
     */
    public static final int[] ARRAY_u7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840};
    public static final int[] ARRAY_v7 = new int[]{16842960, 2130968650, 2130968816, 2130968817, 2130968911, 2130969244,
            2130969475, 2130969517, 2130969677, 2130969826, 2130969828};
    public static final int[] ARRAY_w7 = new int[]{2130968820, 2130969558, 2130969559, 2130969560, 2130969561};
    public static final int[] ARRAY_x7 = new int[]{16842752, 16842970, 2130969504, 2130969507, 2130969774};
    public static final int[] ARRAY_y7 = new int[]{16842964, 2130968662, 2130968663};
    /**
     * Its single value 16842948 is also the first value of ARRAY_G1, ARRAY_H1, ARRAY_J1, ARRAY_C2
     * and ARRAY_C4.
     */
    public static final int[] ARRAY_z7 = new int[]{16842948};
    /**
     * Its first value, 16842960, begins ARRAY_i, and its middle value, 16842994, begins ARRAY_g
     * and is also the middle value of ARRAY_m5.
     */
    public static final int[] ARRAY_A7 = new int[]{16842960, 16842994, 16842995};
}
