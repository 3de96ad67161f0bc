// Stand-in for Branch's BranchError (io.branch.referral, not served here): the error type a session callback receives.
package io.branch.referral;

/**
 * Has no message or error code here, unlike Branch's class.
 */
public class BranchError {
}
