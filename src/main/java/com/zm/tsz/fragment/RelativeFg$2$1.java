package com.zm.tsz.fragment;

import com.google.gson.reflect.TypeToken;
import com.zm.tsz.entry.RelativeData;
import com.zm.tsz.entry.ResultData;

class RelativeFg$2$1 extends TypeToken<ResultData<RelativeData>> {
    final RelativeFg$2 owner;
    RelativeFg$2$1(RelativeFg$2 owner) { this.owner = owner; }
}
