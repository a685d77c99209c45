/*
 * Holds constant tables for workflow handling: operation types mapped to numeric codes, and form
 * types mapped to form id strings. Both enums attach their value through a per-constant override
 * of an abstract getValue, so any new constant must supply its own value.
 */
package com.alranex.powerpms.utils;

public class  ProcessUtils {
    /**
     * 流程操作类型
     */
    public enum OperationType {
        /**
         * Each code is a distinct single bit, so codes can be combined and tested as a mask, e.g.
         * Insert | Update = 0x06. None is a bit of its own, not zero.
         */
        None {@Override public long getValue() {return 0x01;}},
        Insert {@Override public long getValue() {return 0x02;}},
        Update {@Override public long getValue() {return 0x04;}},
        Delete {@Override public long getValue() {return 0x08;}},
        Send{@Override public long getValue() { return 0x10; }},
        Return{@Override public long getValue() { return 0x20; }},
        EndFlow{@Override public long getValue() { return 0x40; }},
        GetBack{@Override public long getValue() { return 0x80; }},
        UnEndFlow{@Override public long getValue() { return 0x100; }},
        Delegate{@Override public long getValue() { return 0x200; }},
        Delegateing{@Override public long getValue() { return 0x400; }},
        Stop{@Override public long getValue() { return 0x800; }},
        Active{@Override public long getValue() { return 0x1000; }},
        ShowMonitor{@Override public long getValue() { return 0x2000; }},
        ShowHistoryMonitor{@Override public long getValue() { return 0x4000; }},
        HangUp{@Override public long getValue() { return 0x8000; }},
        UnHangUp{@Override public long getValue() { return 0x10000; }},
        DelayDate{@Override public long getValue() { return 0x20000; }},
        /**
         * The codes jump from 0x20000 to 0x4000000 here, leaving the bits in between unassigned.
         */
        Scrap{@Override public long getValue() { return 0x4000000; }},
        BatchSends{@Override public long getValue() { return 0x8000000; }};
        public abstract long getValue();
    }

    public enum FormId{
        //微网单据的FormId
        SpeedOfProgress{@Override public String getValue(){return "be377ba5-6167-4c93-87db-9bbd2b06878d";}},
        Travel{@Override public String getValue(){return"b8ed8cbc-161b-481a-aa16-529445db0f3a";}},
        Leave{@Override public String getValue(){return"e74f8504-6faf-4b0b-9d44-af592afd3ffa";}},
        ReClock{@Override public String getValue(){return"9219c3eb-a474-4748-95d1-c3205573c8f5";}},
        Car{@Override public String getValue(){return"1d8c6ea2-023b-4f48-b5c6-8c42f355d95d";}},
        Seal{@Override public String getValue(){return"e848619c-9d2e-4ea4-abbf-811ad2a9cd27";}},
        /**
         * Travel and Evection return the same id, so looking up a constant by its id cannot tell
         * them apart.
         */
        Evection{@Override public String getValue(){return"b8ed8cbc-161b-481a-aa16-529445db0f3a";}},
        SimpleJob{@Override public String getValue(){return"84c2c309-254f-40b2-b8c3-db902230a29f";}};
        public abstract String getValue();
    }
}
