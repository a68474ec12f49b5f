#!/usr/bin/env bash
# Prepara lo que Gradle haría para Android: clases de los AAR en target/classes, R.java de la app
# y de sus librerías con aapt, y el APK de recursos que Robolectric carga en los tests.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aar-files/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -q -o "$jar" -d "$target/classes"
        rm -f "$target/classes/META-INF/MANIFEST.MF"
      fi
    done
    # aapt v1 no entiende <id name="x"/> (sintaxis de aapt2)
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
      # El framework-res.apk de Debian es API 29: sin los atributos android:windowSplashScreen* ni
      # android:lStar de API 31, así que esos valores (solo para API 31+) quedan fuera.
      { grep -rl 'android:windowSplashScreen' "$dir/res" || true; } | xargs -r rm -f
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    fi
  fi
  if [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; then
    pkg="$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
done

assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  --min-sdk-version 26 --target-sdk-version 34 "${assets[@]}" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=app.mascotas
PROPS
