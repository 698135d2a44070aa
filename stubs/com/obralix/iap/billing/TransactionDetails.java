// A stand-in for the in-app billing library's TransactionDetails (com.obralix.iap.billing, not served): the
// billing stand-in never has any, so only the type is used.
package com.obralix.iap.billing;

public class TransactionDetails {
}
