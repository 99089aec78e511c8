/*
 * Injects into FishingHook so that a hook FishingUtil marks as persistent is not ended by the
 * normal stop check or by DISCARDED or KILLED removal, and ignores hits on dropped item entities.
 * Protection ends once the hook's FishingUpgradeAllowRemoval tag is set, which retrieve does for
 * persistent hooks, or when an existing owner lacks the FishingUpgradeHasPersistentHook tag.
 */
package com.example.fishingupgrade.mixin;

import com.example.fishingupgrade.util.FishingUtil;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FishingHook.class)
public abstract class FishingHookMixin {
   /**
    * The cast goes through Object because the mixin class is not a FishingHook subtype at compile
    * time.
    */
   private FishingHook fishingupgrade$self() {
      return (FishingHook) (Object) this;
   }

   /**
    * A persistent hook stays protected until its removal is allowed, as long as
    * the owner is absent or still flagged as having a persistent hook.
    */
   private boolean fishingupgrade$shouldProtect(Player owner) {
      FishingHook hook = fishingupgrade$self();
      if (!FishingUtil.isPersistentHook(hook)) {
         return false;
      }

      if (hook.getPersistentData().m_128471_("FishingUpgradeAllowRemoval")) {
         return false;
      }

      return owner == null || owner.getPersistentData().m_128471_("FishingUpgradeHasPersistentHook");
   }

   @Inject(method = "shouldStopFishing", at = @At("HEAD"), cancellable = true)
   private void fishingupgrade$preventAutomaticRetrieval(Player owner, CallbackInfoReturnable<Boolean> cir) {
      if (fishingupgrade$shouldProtect(owner)) {
         // Setting a return value at the head cancels the original body, so a protected hook is
         // never stopped here.
         cir.setReturnValue(false);
      }
   }

   @Inject(method = "retrieve", at = @At("HEAD"))
   private void fishingupgrade$allowOwnerRetrieval(ItemStack usedItem, CallbackInfoReturnable<Integer> cir) {
      FishingHook hook = fishingupgrade$self();
      if (!FishingUtil.isPersistentHook(hook)) {
         return;
      }

      // Once set, fishingupgrade$shouldProtect returns false, so later DISCARDED or KILLED removal
      // is no longer cancelled.
      hook.getPersistentData().m_128379_("FishingUpgradeAllowRemoval", true);
      FishingUtil.clearPersistentHookFlag(hook.m_37168_());
   }

   @Inject(method = "onHitEntity", at = @At("HEAD"), cancellable = true)
   private void fishingupgrade$ignoreDroppedItems(EntityHitResult hitResult, CallbackInfo ci) {
      FishingHook hook = fishingupgrade$self();
      if (!FishingUtil.isPersistentHook(hook)) {
         return;
      }

      // Only item entities are skipped; hits on other entities still run the original method.
      if (hitResult.m_82443_() instanceof ItemEntity) {
         ci.cancel();
      }
   }

   @Inject(method = "remove", at = @At("HEAD"), cancellable = true)
   private void fishingupgrade$blockNonOwnerRemoval(Entity.RemovalReason reason, CallbackInfo ci) {
      FishingHook hook = fishingupgrade$self();
      if (!fishingupgrade$shouldProtect(hook.m_37168_())) {
         return;
      }

      // Other removal reasons, such as chunk unloading or changing dimension, still proceed.
      if (reason == Entity.RemovalReason.DISCARDED || reason == Entity.RemovalReason.KILLED) {
         ci.cancel();
      }
   }
}
