package com.talrera.bean

/**
 * One page of the coin bill list (economy/recharge/bill/list).
 */
data class BillListEntity(val chargeList: List<Charge> = emptyList(), val more: Boolean = false) {
    /** driveType: 0 none, 1 per-count drive, other timed drive; time in seconds. */
    data class Charge(val desc: String = "", val number: Int = 0, val driveType: Int = 0, val time: Long = 0)
}
