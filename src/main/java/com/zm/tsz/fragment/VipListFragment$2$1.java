package com.zm.tsz.fragment;

import com.google.gson.reflect.TypeToken;
import com.zm.tsz.entry.AlreadyAdData;
import com.zm.tsz.entry.ResultData;

import java.util.ArrayList;

class VipListFragment$2$1 extends TypeToken<ResultData<ArrayList<AlreadyAdData>>> {
    final VipListFragment$2 owner;
    VipListFragment$2$1(VipListFragment$2 owner) { this.owner = owner; }
}
