// Stand-in for Dexter's description of a requested permission (see Dexter).
package com.karumi.dexter.listener;

/**
 * Empty; Dexter's carries the permission name.
 */
public final class PermissionRequest {
}
