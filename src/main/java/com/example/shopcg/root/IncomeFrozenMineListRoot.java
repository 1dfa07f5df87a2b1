package com.example.shopcg.root;

/** The user's own frozen amounts (/api/orderCom/frozenList): the same reply as IncomeFrozenListRoot. */
public class IncomeFrozenMineListRoot extends IncomeFrozenListRoot {
}
