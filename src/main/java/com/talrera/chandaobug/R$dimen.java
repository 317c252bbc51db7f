/*
 * Maps each dimension name to an int constant for code that looks a dimension up by number rather
 * than by name. Every value shares the high half 0x7f07. The names are sorted character by
 * character, not numerically, and the values climb in that same order, so s10 and s100 through
 * s109 come before s11. Every field is a static final int with a literal initializer, which makes
 * it a compile-time constant that Java copies into each class reading it. Editing a value here
 * does not reach those classes until they are rebuilt.
 */
package com.talrera.chandaobug;

public final class R$dimen {
  /**
   * common_margin holds the lowest value in the class, 0x7f07005f. The next one up, 0x7f0701aa, is
   * 331 higher, so the values cannot be treated as a dense index.
   */
  public static final int common_margin = 0x7f07005f;

  public static final int one_and_a_half_grid_unit = 0x7f0701aa;

  /**
   * The step from 0x7f0701aa above to 0x7f0701b0 here is 6, and the step to the next field is 3
   * (0x7f0701b3), so even adjacent names are not always one apart.
   */
  public static final int s0 = 0x7f0701b0;

  public static final int s1 = 0x7f0701b3;

  /**
   * Character ordering puts s10 straight after s1, one value higher (0x7f0701b3 to 0x7f0701b4).
   * Code that wants the next size in numeric order must name s2 explicitly rather than add 1.
   */
  public static final int s10 = 0x7f0701b4;

  /**
   * From s100 to s109 the values rise by exactly one per field, 0x7f0701b5 to 0x7f0701be, and then
   * s11 takes 0x7f0701bf.
   */
  public static final int s100 = 0x7f0701b5;

  public static final int s101 = 0x7f0701b6;

  public static final int s102 = 0x7f0701b7;

  public static final int s103 = 0x7f0701b8;

  public static final int s104 = 0x7f0701b9;

  public static final int s105 = 0x7f0701ba;

  public static final int s106 = 0x7f0701bb;

  public static final int s107 = 0x7f0701bc;

  public static final int s108 = 0x7f0701bd;

  public static final int s109 = 0x7f0701be;

  /**
   * s11 is followed by the s110 to s119 run. The same interleaving repeats for each two-digit
   * prefix from 10 to 35, so a field's position in the list does not match its numeric suffix.
   */
  public static final int s11 = 0x7f0701bf;

  public static final int s110 = 0x7f0701c0;

  public static final int s111 = 0x7f0701c1;

  public static final int s112 = 0x7f0701c2;

  public static final int s113 = 0x7f0701c3;

  public static final int s114 = 0x7f0701c4;

  public static final int s115 = 0x7f0701c5;

  public static final int s116 = 0x7f0701c6;

  public static final int s117 = 0x7f0701c7;

  public static final int s118 = 0x7f0701c8;

  public static final int s119 = 0x7f0701c9;

  public static final int s12 = 0x7f0701ca;

  public static final int s120 = 0x7f0701cb;

  public static final int s121 = 0x7f0701cc;

  public static final int s122 = 0x7f0701cd;

  public static final int s123 = 0x7f0701ce;

  public static final int s124 = 0x7f0701cf;

  public static final int s125 = 0x7f0701d0;

  public static final int s126 = 0x7f0701d1;

  public static final int s127 = 0x7f0701d2;

  public static final int s128 = 0x7f0701d3;

  public static final int s129 = 0x7f0701d4;

  public static final int s13 = 0x7f0701d5;

  public static final int s130 = 0x7f0701d6;

  public static final int s131 = 0x7f0701d7;

  public static final int s132 = 0x7f0701d8;

  public static final int s133 = 0x7f0701d9;

  public static final int s134 = 0x7f0701da;

  public static final int s135 = 0x7f0701db;

  public static final int s136 = 0x7f0701dc;

  public static final int s137 = 0x7f0701dd;

  public static final int s138 = 0x7f0701de;

  public static final int s139 = 0x7f0701df;

  public static final int s14 = 0x7f0701e0;

  public static final int s140 = 0x7f0701e1;

  public static final int s141 = 0x7f0701e2;

  public static final int s142 = 0x7f0701e3;

  public static final int s143 = 0x7f0701e4;

  public static final int s144 = 0x7f0701e5;

  public static final int s145 = 0x7f0701e6;

  public static final int s146 = 0x7f0701e7;

  public static final int s147 = 0x7f0701e8;

  public static final int s148 = 0x7f0701e9;

  public static final int s149 = 0x7f0701ea;

  public static final int s15 = 0x7f0701eb;

  public static final int s150 = 0x7f0701ec;

  public static final int s151 = 0x7f0701ed;

  public static final int s152 = 0x7f0701ee;

  public static final int s153 = 0x7f0701ef;

  public static final int s154 = 0x7f0701f0;

  public static final int s155 = 0x7f0701f1;

  public static final int s156 = 0x7f0701f2;

  public static final int s157 = 0x7f0701f3;

  public static final int s158 = 0x7f0701f4;

  public static final int s159 = 0x7f0701f5;

  /**
   * Each of these prefixes heads ten three-digit fields, so its block spans eleven consecutive
   * values, for example s16 at 0x7f0701f6 through s169 at 0x7f070200.
   */
  public static final int s16 = 0x7f0701f6;

  public static final int s160 = 0x7f0701f7;

  public static final int s161 = 0x7f0701f8;

  public static final int s162 = 0x7f0701f9;

  public static final int s163 = 0x7f0701fa;

  public static final int s164 = 0x7f0701fb;

  public static final int s165 = 0x7f0701fc;

  public static final int s166 = 0x7f0701fd;

  public static final int s167 = 0x7f0701fe;

  public static final int s168 = 0x7f0701ff;

  public static final int s169 = 0x7f070200;

  public static final int s17 = 0x7f070201;

  public static final int s170 = 0x7f070202;

  public static final int s171 = 0x7f070203;

  public static final int s172 = 0x7f070204;

  public static final int s173 = 0x7f070205;

  public static final int s174 = 0x7f070206;

  public static final int s175 = 0x7f070207;

  public static final int s176 = 0x7f070208;

  public static final int s177 = 0x7f070209;

  public static final int s178 = 0x7f07020a;

  public static final int s179 = 0x7f07020b;

  public static final int s18 = 0x7f07020c;

  public static final int s180 = 0x7f07020d;

  public static final int s181 = 0x7f07020e;

  public static final int s182 = 0x7f07020f;

  public static final int s183 = 0x7f070210;

  public static final int s184 = 0x7f070211;

  public static final int s185 = 0x7f070212;

  public static final int s186 = 0x7f070213;

  public static final int s187 = 0x7f070214;

  public static final int s188 = 0x7f070215;

  public static final int s189 = 0x7f070216;

  public static final int s19 = 0x7f070217;

  public static final int s190 = 0x7f070218;

  public static final int s191 = 0x7f070219;

  public static final int s192 = 0x7f07021a;

  public static final int s193 = 0x7f07021b;

  public static final int s194 = 0x7f07021c;

  public static final int s195 = 0x7f07021d;

  public static final int s196 = 0x7f07021e;

  public static final int s197 = 0x7f07021f;

  public static final int s198 = 0x7f070220;

  public static final int s199 = 0x7f070221;

  /**
   * s199 is 0x7f070221 and s2 is 0x7f070223, so one value is skipped. No field in this class holds
   * 0x7f070222, which matters when scanning the list for a given value.
   */
  public static final int s2 = 0x7f070223;

  /**
   * s20 is followed by s200 to s209, mirroring the s10 block; for example s209 is 0x7f07022e and
   * the next field, s21, is 0x7f07022f.
   */
  public static final int s20 = 0x7f070224;

  public static final int s200 = 0x7f070225;

  public static final int s201 = 0x7f070226;

  public static final int s202 = 0x7f070227;

  public static final int s203 = 0x7f070228;

  public static final int s204 = 0x7f070229;

  public static final int s205 = 0x7f07022a;

  public static final int s206 = 0x7f07022b;

  public static final int s207 = 0x7f07022c;

  public static final int s208 = 0x7f07022d;

  public static final int s209 = 0x7f07022e;

  public static final int s21 = 0x7f07022f;

  public static final int s210 = 0x7f070230;

  public static final int s211 = 0x7f070231;

  public static final int s212 = 0x7f070232;

  public static final int s213 = 0x7f070233;

  public static final int s214 = 0x7f070234;

  public static final int s215 = 0x7f070235;

  public static final int s216 = 0x7f070236;

  public static final int s217 = 0x7f070237;

  public static final int s218 = 0x7f070238;

  public static final int s219 = 0x7f070239;

  public static final int s22 = 0x7f07023a;

  public static final int s220 = 0x7f07023b;

  public static final int s221 = 0x7f07023c;

  public static final int s222 = 0x7f07023d;

  public static final int s223 = 0x7f07023e;

  public static final int s224 = 0x7f07023f;

  public static final int s225 = 0x7f070240;

  public static final int s226 = 0x7f070241;

  public static final int s227 = 0x7f070242;

  public static final int s228 = 0x7f070243;

  public static final int s229 = 0x7f070244;

  public static final int s23 = 0x7f070245;

  public static final int s230 = 0x7f070246;

  public static final int s231 = 0x7f070247;

  public static final int s232 = 0x7f070248;

  public static final int s233 = 0x7f070249;

  public static final int s234 = 0x7f07024a;

  public static final int s235 = 0x7f07024b;

  public static final int s236 = 0x7f07024c;

  public static final int s237 = 0x7f07024d;

  public static final int s238 = 0x7f07024e;

  public static final int s239 = 0x7f07024f;

  public static final int s24 = 0x7f070250;

  public static final int s240 = 0x7f070251;

  public static final int s241 = 0x7f070252;

  public static final int s242 = 0x7f070253;

  public static final int s243 = 0x7f070254;

  public static final int s244 = 0x7f070255;

  public static final int s245 = 0x7f070256;

  public static final int s246 = 0x7f070257;

  public static final int s247 = 0x7f070258;

  public static final int s248 = 0x7f070259;

  public static final int s249 = 0x7f07025a;

  /**
   * Halfway through the s2 block the pattern is unchanged: s25 is 0x7f07025b and s250 follows at
   * 0x7f07025c.
   */
  public static final int s25 = 0x7f07025b;

  public static final int s250 = 0x7f07025c;

  public static final int s251 = 0x7f07025d;

  public static final int s252 = 0x7f07025e;

  public static final int s253 = 0x7f07025f;

  public static final int s254 = 0x7f070260;

  public static final int s255 = 0x7f070261;

  public static final int s256 = 0x7f070262;

  public static final int s257 = 0x7f070263;

  public static final int s258 = 0x7f070264;

  public static final int s259 = 0x7f070265;

  public static final int s26 = 0x7f070266;

  public static final int s260 = 0x7f070267;

  public static final int s261 = 0x7f070268;

  public static final int s262 = 0x7f070269;

  public static final int s263 = 0x7f07026a;

  public static final int s264 = 0x7f07026b;

  public static final int s265 = 0x7f07026c;

  public static final int s266 = 0x7f07026d;

  public static final int s267 = 0x7f07026e;

  public static final int s268 = 0x7f07026f;

  public static final int s269 = 0x7f070270;

  public static final int s27 = 0x7f070271;

  public static final int s270 = 0x7f070272;

  public static final int s271 = 0x7f070273;

  public static final int s272 = 0x7f070274;

  public static final int s273 = 0x7f070275;

  public static final int s274 = 0x7f070276;

  public static final int s275 = 0x7f070277;

  public static final int s276 = 0x7f070278;

  public static final int s277 = 0x7f070279;

  public static final int s278 = 0x7f07027a;

  public static final int s279 = 0x7f07027b;

  public static final int s28 = 0x7f07027c;

  public static final int s280 = 0x7f07027d;

  public static final int s281 = 0x7f07027e;

  public static final int s282 = 0x7f07027f;

  public static final int s283 = 0x7f070280;

  public static final int s284 = 0x7f070281;

  public static final int s285 = 0x7f070282;

  public static final int s286 = 0x7f070283;

  public static final int s287 = 0x7f070284;

  public static final int s288 = 0x7f070285;

  public static final int s289 = 0x7f070286;

  public static final int s29 = 0x7f070287;

  public static final int s290 = 0x7f070288;

  public static final int s291 = 0x7f070289;

  public static final int s292 = 0x7f07028a;

  public static final int s293 = 0x7f07028b;

  public static final int s294 = 0x7f07028c;

  public static final int s295 = 0x7f07028d;

  public static final int s296 = 0x7f07028e;

  public static final int s297 = 0x7f07028f;

  public static final int s298 = 0x7f070290;

  public static final int s299 = 0x7f070291;

  /**
   * s299 ends at 0x7f070291 and s3 starts at 0x7f070293, the same one-value skip seen before s2.
   */
  public static final int s3 = 0x7f070293;

  /**
   * The s3 block keeps the same two-level order, with s300 to s309 at 0x7f070295 to 0x7f07029e,
   * directly after s30.
   */
  public static final int s30 = 0x7f070294;

  public static final int s300 = 0x7f070295;

  public static final int s301 = 0x7f070296;

  public static final int s302 = 0x7f070297;

  public static final int s303 = 0x7f070298;

  public static final int s304 = 0x7f070299;

  public static final int s305 = 0x7f07029a;

  public static final int s306 = 0x7f07029b;

  public static final int s307 = 0x7f07029c;

  public static final int s308 = 0x7f07029d;

  public static final int s309 = 0x7f07029e;

  public static final int s31 = 0x7f07029f;

  public static final int s310 = 0x7f0702a0;

  public static final int s311 = 0x7f0702a1;

  public static final int s312 = 0x7f0702a2;

  public static final int s313 = 0x7f0702a3;

  public static final int s314 = 0x7f0702a4;

  public static final int s315 = 0x7f0702a5;

  public static final int s316 = 0x7f0702a6;

  public static final int s317 = 0x7f0702a7;

  public static final int s318 = 0x7f0702a8;

  public static final int s319 = 0x7f0702a9;

  public static final int s32 = 0x7f0702aa;

  public static final int s320 = 0x7f0702ab;

  public static final int s321 = 0x7f0702ac;

  public static final int s322 = 0x7f0702ad;

  public static final int s323 = 0x7f0702ae;

  public static final int s324 = 0x7f0702af;

  public static final int s325 = 0x7f0702b0;

  public static final int s326 = 0x7f0702b1;

  public static final int s327 = 0x7f0702b2;

  public static final int s328 = 0x7f0702b3;

  public static final int s329 = 0x7f0702b4;

  /**
   * s33 at 0x7f0702b5 starts the eleven-value pattern again, which ends with s339 at 0x7f0702bf.
   */
  public static final int s33 = 0x7f0702b5;

  public static final int s330 = 0x7f0702b6;

  public static final int s331 = 0x7f0702b7;

  public static final int s332 = 0x7f0702b8;

  public static final int s333 = 0x7f0702b9;

  public static final int s334 = 0x7f0702ba;

  public static final int s335 = 0x7f0702bb;

  public static final int s336 = 0x7f0702bc;

  public static final int s337 = 0x7f0702bd;

  public static final int s338 = 0x7f0702be;

  public static final int s339 = 0x7f0702bf;

  public static final int s34 = 0x7f0702c0;

  public static final int s340 = 0x7f0702c1;

  public static final int s341 = 0x7f0702c2;

  public static final int s342 = 0x7f0702c3;

  public static final int s343 = 0x7f0702c4;

  public static final int s344 = 0x7f0702c5;

  public static final int s345 = 0x7f0702c6;

  public static final int s346 = 0x7f0702c7;

  public static final int s347 = 0x7f0702c8;

  public static final int s348 = 0x7f0702c9;

  public static final int s349 = 0x7f0702ca;

  public static final int s35 = 0x7f0702cb;

  public static final int s350 = 0x7f0702cc;

  public static final int s351 = 0x7f0702cd;

  public static final int s352 = 0x7f0702ce;

  public static final int s353 = 0x7f0702cf;

  public static final int s354 = 0x7f0702d0;

  public static final int s355 = 0x7f0702d1;

  public static final int s356 = 0x7f0702d2;

  public static final int s357 = 0x7f0702d3;

  public static final int s358 = 0x7f0702d4;

  public static final int s359 = 0x7f0702d5;

  /**
   * s36 at 0x7f0702d6 breaks the eleven-value pattern, because only s360 follows it before s365
   * and s37.
   */
  public static final int s36 = 0x7f0702d6;

  /**
   * s360 (0x7f0702d7) is the last of the dense three-digit run. Past it only ten larger suffixes
   * appear: 365, 370, 400, 410, 422, 472, 500, 600, 640 and 720. Each one sits among the two-digit
   * names by character order.
   */
  public static final int s360 = 0x7f0702d7;

  /**
   * s365 is one above s360 even though no field carries 361 to 364, so the step of one follows
   * list position, not the suffix.
   */
  public static final int s365 = 0x7f0702d8;

  public static final int s37 = 0x7f0702d9;

  public static final int s370 = 0x7f0702da;

  public static final int s38 = 0x7f0702db;

  public static final int s39 = 0x7f0702dc;

  /**
   * s39 at 0x7f0702dc and s4 at 0x7f0702de again leave one value unused between them.
   */
  public static final int s4 = 0x7f0702de;

  public static final int s40 = 0x7f0702df;

  /**
   * s400 sits between s40 and s41, so s40, s400 and s41 take 0x7f0702df, 0x7f0702e0 and 0x7f0702e1
   * in turn.
   */
  public static final int s400 = 0x7f0702e0;

  public static final int s41 = 0x7f0702e1;

  public static final int s410 = 0x7f0702e2;

  public static final int s42 = 0x7f0702e3;

  public static final int s422 = 0x7f0702e4;

  public static final int s43 = 0x7f0702e5;

  public static final int s44 = 0x7f0702e6;

  public static final int s45 = 0x7f0702e7;

  public static final int s46 = 0x7f0702e8;

  public static final int s47 = 0x7f0702e9;

  public static final int s472 = 0x7f0702ea;

  public static final int s48 = 0x7f0702eb;

  public static final int s49 = 0x7f0702ec;

  /**
   * Another one-value skip occurs here: s49 is 0x7f0702ec and s5 is 0x7f0702ee.
   */
  public static final int s5 = 0x7f0702ee;

  public static final int s50 = 0x7f0702ef;

  public static final int s500 = 0x7f0702f0;

  public static final int s51 = 0x7f0702f1;

  public static final int s52 = 0x7f0702f2;

  public static final int s53 = 0x7f0702f3;

  public static final int s54 = 0x7f0702f4;

  public static final int s55 = 0x7f0702f5;

  public static final int s56 = 0x7f0702f6;

  public static final int s57 = 0x7f0702f7;

  public static final int s58 = 0x7f0702f8;

  public static final int s59 = 0x7f0702f9;

  /**
   * The moves into s2, s3, s4 and s5 each skip a value, but the step from s59 (0x7f0702f9) to s6
   * (0x7f0702fa) is exactly one.
   */
  public static final int s6 = 0x7f0702fa;

  public static final int s60 = 0x7f0702fb;

  public static final int s600 = 0x7f0702fc;

  public static final int s61 = 0x7f0702fd;

  public static final int s62 = 0x7f0702fe;

  public static final int s63 = 0x7f0702ff;

  public static final int s64 = 0x7f070300;

  /**
   * s640 lands between s64 and s65 at 0x7f070301, one above s64's 0x7f070300.
   */
  public static final int s640 = 0x7f070301;

  public static final int s65 = 0x7f070302;

  public static final int s66 = 0x7f070303;

  public static final int s67 = 0x7f070304;

  public static final int s68 = 0x7f070305;

  public static final int s69 = 0x7f070306;

  public static final int s7 = 0x7f070307;

  public static final int s70 = 0x7f070308;

  public static final int s71 = 0x7f070309;

  public static final int s72 = 0x7f07030a;

  /**
   * s720 sits between s72 (0x7f07030a) and s73 (0x7f07030c) at 0x7f07030b.
   */
  public static final int s720 = 0x7f07030b;

  public static final int s73 = 0x7f07030c;

  public static final int s74 = 0x7f07030d;

  public static final int s75 = 0x7f07030e;

  public static final int s76 = 0x7f07030f;

  public static final int s77 = 0x7f070310;

  public static final int s78 = 0x7f070311;

  public static final int s79 = 0x7f070312;

  /**
   * s7, s8 and s9 each follow the previous block with no skip; for example s79 is 0x7f070312 and
   * s8 is 0x7f070313.
   */
  public static final int s8 = 0x7f070313;

  public static final int s80 = 0x7f070314;

  public static final int s81 = 0x7f070315;

  public static final int s82 = 0x7f070316;

  public static final int s83 = 0x7f070317;

  public static final int s84 = 0x7f070318;

  public static final int s85 = 0x7f070319;

  public static final int s86 = 0x7f07031a;

  public static final int s87 = 0x7f07031b;

  public static final int s88 = 0x7f07031c;

  public static final int s89 = 0x7f07031d;

  public static final int s9 = 0x7f07031e;

  public static final int s90 = 0x7f07031f;

  public static final int s91 = 0x7f070320;

  public static final int s92 = 0x7f070321;

  public static final int s93 = 0x7f070322;

  public static final int s94 = 0x7f070323;

  public static final int s95 = 0x7f070324;

  public static final int s96 = 0x7f070325;

  public static final int s97 = 0x7f070326;

  public static final int s98 = 0x7f070327;

  /**
   * s99 at 0x7f070328 ends the s-numbered names. The sm_ group continues directly at 0x7f070329
   * because 'm' sorts after every digit.
   */
  public static final int s99 = 0x7f070328;

  /**
   * Within sm_ the suffixes again sort as text, so sm_1, sm_10 and sm_12 precede sm_2, which gets
   * the value 0x7f07032c.
   */
  public static final int sm_1 = 0x7f070329;

  public static final int sm_10 = 0x7f07032a;

  public static final int sm_12 = 0x7f07032b;

  public static final int sm_2 = 0x7f07032c;

  public static final int sm_20 = 0x7f07032d;

  public static final int sm_30 = 0x7f07032e;

  public static final int sm_5 = 0x7f07032f;

  public static final int sm_60 = 0x7f070330;

  /**
   * sm_8 (0x7f070331) is followed by sp10 at 0x7f070332 with no skip, since "sm_" sorts before
   * "sp" because 'm' is below 'p'.
   */
  public static final int sm_8 = 0x7f070331;

  /**
   * The sp names have no underscore and are also sorted as text, so sp10 through sp48 come first
   * and sp6 to sp9 close the group at 0x7f07034b to 0x7f07034e.
   */
  public static final int sp10 = 0x7f070332;

  public static final int sp11 = 0x7f070333;

  public static final int sp12 = 0x7f070334;

  public static final int sp13 = 0x7f070335;

  public static final int sp14 = 0x7f070336;

  public static final int sp15 = 0x7f070337;

  public static final int sp16 = 0x7f070338;

  public static final int sp17 = 0x7f070339;

  public static final int sp18 = 0x7f07033a;

  public static final int sp19 = 0x7f07033b;

  public static final int sp20 = 0x7f07033c;

  public static final int sp21 = 0x7f07033d;

  public static final int sp22 = 0x7f07033e;

  public static final int sp23 = 0x7f07033f;

  public static final int sp24 = 0x7f070340;

  public static final int sp25 = 0x7f070341;

  /**
   * The suffix jumps from 25 to 28, with no sp26 or sp27 field, yet sp28 is only one above sp25
   * (0x7f070341 to 0x7f070342).
   */
  public static final int sp28 = 0x7f070342;

  public static final int sp30 = 0x7f070343;

  public static final int sp32 = 0x7f070344;

  public static final int sp34 = 0x7f070345;

  public static final int sp36 = 0x7f070346;

  public static final int sp38 = 0x7f070347;

  public static final int sp40 = 0x7f070348;

  public static final int sp42 = 0x7f070349;

  public static final int sp48 = 0x7f07034a;

  public static final int sp6 = 0x7f07034b;

  public static final int sp7 = 0x7f07034c;

  public static final int sp8 = 0x7f07034d;

  public static final int sp9 = 0x7f07034e;

  /**
   * three_grid_unit holds the highest value, 0x7f070360, which lies 18 above sp9 (0x7f07034e); no
   * field in this class uses the values between them.
   */
  public static final int three_grid_unit = 0x7f070360;

  /**
   * The private constructor prevents instances from being created, so the fields are read only
   * through the class name.
   */
  private R$dimen() {}
}
