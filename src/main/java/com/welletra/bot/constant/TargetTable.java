package com.welletra.bot.constant;

import com.welletra.bot.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class TargetTable {
    public static final int[] noIds = {

    };
    public static final int[] ids = {
        0x0042,
        0x0156,
        0x0048,
        0x014D,
        0x0155,
        0x08D6,
    };
    public static final List<BuffChecks> targets = new ArrayList<>();

    static {
	targets.add(new BuffChecks(StringDecoder.decode(""), 341, 248));
	targets.add(new BuffChecks(StringDecoder.decode(""), 333, 241));
	targets.add(new BuffChecks(StringDecoder.decode(""), 6213, 21633));
	targets.add(new BuffChecks(StringDecoder.decode(""), 6173, 21593));
	targets.add(new BuffChecks(StringDecoder.decode(""), 18004, 51954));
	targets.add(new BuffChecks(StringDecoder.decode(""), 30632, 52822));
	targets.add(new BuffChecks(StringDecoder.decode(""), 30642, 52832));
	targets.add(new BuffChecks(StringDecoder.decode(""), 30652, 53842));
	targets.add(new BuffChecks(StringDecoder.decode(""), 30662, 52872));
	targets.add(new BuffChecks(StringDecoder.decode(""), 31951, 53541));
	targets.add(new BuffChecks(StringDecoder.decode(""), 6651, 41631));
	targets.add(new BuffChecks(StringDecoder.decode(""), 6123, 21543));
	targets.add(new BuffChecks(StringDecoder.decode(""), 30522, 52792));
	targets.add(new BuffChecks(StringDecoder.decode(""), 2302, 10642));
	targets.add(new BuffChecks(StringDecoder.decode(""), 30981, 53021));
	targets.add(new BuffChecks(StringDecoder.decode(""), 35453, 54513));
	targets.add(new BuffChecks(StringDecoder.decode(""), 6113, 21533));
    }
}
