package com.obralix.tohseolib.network.client;

import c.m;

public class RetrofitClient {

    private static m client;
    public static m getClient(){
        if(client == null){
            client = new m.a_2()
                    .a("http://203.0.113.10")
                    .a(c.a.a.a_2.a())
                    .a();
        }
        return client;
    }
}
