// A small stand-in replacement for the RUBE scene loader library, written for this project:
// an AssetManager loader for RUBE scenes; the scene's pictures are loaded first as Texture dependencies.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.rube.RubeScene;
import com.badlogic.gdx.rube.reader.RubeSceneReader;
import com.badlogic.gdx.utils.Array;

public class RubeSceneLoader extends AsynchronousAssetLoader<RubeScene, RubeSceneLoader.RubeSceneParameters> {
    private final RubeSceneReader reader = new RubeSceneReader();

    public RubeSceneLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, RubeSceneParameters parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        for (String imageFile : reader.readImageFiles(file)) {
            dependencies.add(new AssetDescriptor<>(imageFile, Texture.class));
        }
        return dependencies;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, RubeSceneParameters parameter) {
        // The World is native and is created in loadSync, on the rendering thread.
    }

    @Override
    public RubeScene loadSync(AssetManager manager, String fileName, FileHandle file, RubeSceneParameters parameter) {
        return reader.readScene(file);
    }

    public static class RubeSceneParameters extends AssetLoaderParameters<RubeScene> {
    }
}
