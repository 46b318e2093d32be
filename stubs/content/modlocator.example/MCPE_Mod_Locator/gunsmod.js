// gunsmod
