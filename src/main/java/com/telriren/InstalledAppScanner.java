package com.telriren;

import android.content.Context;

import java.util.ArrayList;

/**
 * Reports which entries of a fixed list of package names are installed, as their indices in that
 * list rather than as names.
 */
public final class InstalledAppScanner implements ValueProvider {
    public final Context context;

    public InstalledAppScanner(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final Object get() {
        // prepare the candidate list
        String[] candidates = new String[73];

        // Each entry is decoded at runtime with its own numeric key, and this runs again on every
        // call to get.
        candidates[0] = DeviceProbe.decode("302927666a2921626f343f3923203120303432797e39", 107);
        candidates[1] = DeviceProbe.decode("30131d5c50131b585d120b0412141a170e1902", 81);
        candidates[2] = DeviceProbe.decode("30606e2f2360682b31667b616b7d76706c7a7b6873666a7a", 34);
        candidates[3] = DeviceProbe.decode("30737d3c3371666f69786a7d77672239787d77", 49);
        candidates[4] = DeviceProbe.decode("30595716195b4c45435240575d4d080c4b525f5e4d51405a505c5d595a5a535742", 27);
        candidates[5] = DeviceProbe.decode("30797736397b6c65637260777d6d282863647568727c61", 59);
        candidates[6] = DeviceProbe.decode("30424c0d0240575e58495b4c4656130240575e58495b4c4656514d424c5b53484f504c535751434f59", 0);
        candidates[7] = DeviceProbe.decode("304648090644535a5c4d5f48425217055b4a495c5b4a574d435e", 4);
        candidates[8] = DeviceProbe.decode("30494706094b5c55534250474d5d18095442574c464d4452", 11);
        candidates[9] = DeviceProbe.decode("30212f6e6123343d3b2a382f253570411c2a1a012f2d212227190f30212b3b2d3130", 99);
        candidates[10] = DeviceProbe.decode("301e10515e1c0b02041507101a0a4f4f5350", 92);
        candidates[11] = DeviceProbe.decode("30595716195b4c45435240575d4d080843445450", 27);
        candidates[12] = DeviceProbe.decode("30212f6e6827233228682d2c327730252237302522303b3a293e3a", 99);
        candidates[13] = DeviceProbe.decode("306668292f716063372c6763767f7d7b6c61707b7d", 36);
        candidates[14] = DeviceProbe.decode("30636d2c2a6561706a2a6f6e703572676075726760686b67", 33);
        candidates[15] = DeviceProbe.decode("301917565a1a1f030813185f5f1406061c160a081d1e0f3e3903041508121c01", 91);
        candidates[16] = DeviceProbe.decode("30141a5b5717120e051e155252190b0b111b0705101302", 86);
        candidates[17] = DeviceProbe.decode("305e50111d5d58444f545f181f445455495053515e505f5b05", 28);
        candidates[18] = DeviceProbe.decode("301d13525a0c081d0c0d185a5e1e1b070c171c5b5e00080b", 95);
        candidates[19] = DeviceProbe.decode("307876373d767f6360766f69727534297271616373726263", 58);
        candidates[20] = DeviceProbe.decode("30131d5c561d14080b1d0402191e5f52101a060d12110c090b1d02081e", 81);
        candidates[21] = DeviceProbe.decode("30252b6a723f647f292b20746c27353224273a3f", 103);
        candidates[22] = DeviceProbe.decode("30757b3a226f342f797b70", 55);
        candidates[23] = DeviceProbe.decode("305b55141b594e471c114a43585e01514e1851555c4d", 25);
        candidates[24] = DeviceProbe.decode("305759181755424b101d464f54520d5d4219564f405650564c", 21);
        candidates[25] = DeviceProbe.decode("30727c3d3270676e3538636a7177287867397a76", 48);
        candidates[26] = DeviceProbe.decode("30545a1b1b5c5249454147435e02114a445559", 22);
        candidates[27] = DeviceProbe.decode("302e2061612628333f3b3d392478612e313b2c33", 108);
        candidates[28] = DeviceProbe.decode("30474908084f415a565254504d1108434353574f43", 5);
        candidates[29] = DeviceProbe.decode("30571a1d47415a59450702411918574e415751574d", 20);
        candidates[30] = DeviceProbe.decode("30713c3b61677c7f632124673f227e616b7d", 50);
        candidates[31] = DeviceProbe.decode("300e43441e1803001c5e5b18405e1f0a111c0d1f180e0d1015", 77);
        candidates[32] = DeviceProbe.decode("305c11164c4a51524e0c1e4643585d42485f40", 31);
        candidates[33] = DeviceProbe.decode("30373978663126715c3f33", 117);
        candidates[34] = DeviceProbe.decode("30151b5a55121710180e4f56081947441e02040e525f15", 87);
        candidates[35] = DeviceProbe.decode("307d73323d7a7f78706627337c656a7c7a7c66", 63);
        candidates[36] = DeviceProbe.decode("30060849460104030b1d5c451b0a5454120d0b01", 68);
        candidates[37] = DeviceProbe.decode("30252b6a65222720283e7f6638297769283e223f3e2d36232f", 103);
        candidates[38] = DeviceProbe.decode("302628696525203c372c27606a2b3d222f2c31", 100);
        candidates[39] = DeviceProbe.decode("306f6120256a6b676f75756c233d666578", 45);
        candidates[40] = DeviceProbe.decode("3e21626f20212d25666f2420353a2f2233383e", 103);
        candidates[41] = DeviceProbe.decode("3e66252867666a6221216164787368636b7c6e747469", 32);
        candidates[42] = DeviceProbe.decode("30525c1d07405954484348091c534a4553555349", 16);
        candidates[43] = DeviceProbe.decode("306f61203a7d6469757e75343e6566767464657574", 45);
        candidates[44] = DeviceProbe.decode("307876372d6a737e626962233679606f797f7963", 58);
        candidates[45] = DeviceProbe.decode("303836776d2a333e2229226373303c", 122);
        candidates[46] = DeviceProbe.decode("306b652428686d717a616a2d20607d76707b686a252d6a7d647b6a7f302a71667c7d663d2c6f7f7e6a727a6166272c6f7f2266", 41);
        candidates[47] = DeviceProbe.decode("30323c7d713134282338337475362627332b25236263203c3a302f2f283939", 112);
        candidates[48] = DeviceProbe.decode("30050b4a400b021e1d0b12140f0849400b021e14", 71);
        candidates[49] = DeviceProbe.decode("30181657511e1a0b115114150b4e091c1b0e091c1b13101c", 90);
        candidates[50] = DeviceProbe.decode("30050b4a5314010613140106494e0d01", 71);
        candidates[51] = DeviceProbe.decode("306b6524247f7f7f3c256a737c6a6c6a70", 41);
        candidates[52] = DeviceProbe.decode("396c656f7c766a2528686d717a616a77767078", 41);
        candidates[53] = DeviceProbe.decode("3e54171e55014a1353564a415a51594e5c46465b", 18);
        candidates[54] = DeviceProbe.decode("30626c2d38757d72637639387561637a7563656379", 32);
        candidates[55] = DeviceProbe.decode("30212f6e6222272d26273b706f2039362026203a", 99);
        candidates[56] = DeviceProbe.decode("3c2b237f7f232132232422312a2b6c79393c2b617927362b3437312b2d2b", 120);
        candidates[57] = DeviceProbe.decode("3c656d31316d6f7c6d6a6c7f646522377772652f3f7c70", 54);
        candidates[58] = DeviceProbe.decode("305957160d534d52545e575353531a1d5245534752", 27);
        candidates[59] = DeviceProbe.decode("300a04454b1c1504404e09030f0e0a0909000411", 72);
        candidates[60] = DeviceProbe.decode("30020c4d43141d0c48440e13", 64);
        candidates[61] = DeviceProbe.decode("302e20616f383120646b3521", 108);
        candidates[62] = DeviceProbe.decode("302a24656b3c3524606c263b717b363731262d3b3d213d", 104);
        candidates[63] = DeviceProbe.decode("30424c0d03545d4c08015f4e53425d57405f", 0);
        candidates[64] = DeviceProbe.decode("30191756571b135f5f150805111d", 91);
        candidates[65] = DeviceProbe.decode("301a14555a180f065d5e19131f1e1a1919101401", 88);
        candidates[66] = DeviceProbe.decode("30404e0f0e41434e495c40170f405f55425d", 2);
        candidates[67] = DeviceProbe.decode("300d0342471c150e0848460509", 79);
        candidates[68] = DeviceProbe.decode("30616f2e2670766b646d686562606b26376b7e627078626864", 35);
        candidates[69] = DeviceProbe.decode("302c226377303838282f29696f2532372f2d2621373631203d2729", 110);
        candidates[70] = DeviceProbe.decode("30626c2d36756c723332736c6673", 32);
        candidates[71] = DeviceProbe.decode("303f31706b28312f6e7e26283f2133292934263c29", 125);
        candidates[72] = DeviceProbe.decode("306f61203b78617f3e2e76787d696964726b7a786360", 45);

        // Indices are added in ascending order because the loop runs through the list in order.
        final ArrayList<Integer> matches = new ArrayList<>();
        for (int i = 0; i < candidates.length; i++) {
            // A lookup that throws for one name is ignored, so the remaining names are still
            // checked. That name then counts as not installed.
            try {
                if (SecurityUtils.isInstalled(this.context, candidates[i])) {
                    matches.add(i);
                }
            } catch (Throwable t) { }
        }

        // With no matches, the result is an empty string rather than "[]".
        if (matches.size() == 0) return "";
        // At most the first ten indices are reported, in list order. For example, matches [1, 4,
        // 9] give "[1, 4, 9]", while twelve matches keep only the first ten.
        return (matches.size() > 10) ? matches.subList(0, 10).toString() : matches.toString();
    }

    @Override
    public int[] getIntValues() {
        return ArrayAccessor.getValues(this);
    }
}
